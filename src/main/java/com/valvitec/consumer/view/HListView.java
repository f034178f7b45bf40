/*
 * Lays an adapter's views side by side in one row and scrolls them horizontally by shifting where
 * each child is placed. onMeasure and onLayout both call fillChildren to build one child per item.
 * onLayout places the children from the left padding minus m_Offset and totals m_ContentWidth,
 * which scrollContentBy uses to clamp m_Offset before asking for a new layout. Touches go through
 * a GestureDetector: drags scroll the row, while taps and long presses map their x to a child
 * index and report it to the item listeners.
 */
package com.valvitec.consumer.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的各项从左到右排列，左右滑动查看，点击、长按列表项通知监听者
 */
public class HListView extends AdapterView<ListAdapter> {

	private ListAdapter m_Adapter;
	/** 向左滚动的距离 */
	private int m_Offset;
	/**
	 * Holds the sum of child widths from the last layout. It stays 0 until the first layout, and
	 * while it is 0 no scrolling happens.
	 */
	private int m_ContentWidth;
	private float m_DownX;
	private final int m_TouchSlop;
	private final GestureDetector m_Gesture;

	private final DataSetObserver m_Observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Dropping all children makes the next fillChildren rebuild them from the adapter.
			removeAllViewsInLayout();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_TouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		m_Gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown keeps the detector tracking the gesture, so scrolls,
				// taps and long presses can follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so a finger moving left gives a
				// positive value and raises m_Offset.
				scrollContentBy((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = positionAt(e.getX());
				if (position >= 0) {
					// The child index equals the adapter position because each child is added at
					// its item's index.
					performItemClick(getChildAt(position), position, m_Adapter.getItemId(position));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int position = positionAt(e.getX());
				if (position >= 0) {
					performItemLongClick(getChildAt(position), position, m_Adapter.getItemId(position));
				}
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return m_Adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (m_Adapter != null) {
			m_Adapter.unregisterDataSetObserver(m_Observer);
		}
		m_Adapter = adapter;
		if (m_Adapter != null) {
			m_Adapter.registerDataSetObserver(m_Observer);
		}
		m_Offset = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 子视图与适配器的各项一一对应，数据变化后重新取 */
	private void fillChildren() {
		int count = m_Adapter == null ? 0 : m_Adapter.getCount();
		// Children are rebuilt only when their count differs from the adapter's. Changes that keep
		// the same count rely on the observer clearing the children.
		if (getChildCount() == count) {
			return;
		}
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			// No view is recycled: each build asks for every item with a null convertView.
			View child = m_Adapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, i, lp, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Children get exactly the inner height when this view's height is exact; otherwise they
		// choose their own height.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
						- getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Only a positive fixed width is enforced; MATCH_PARENT and WRAP_CONTENT are both
			// measured unbounded.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fillChildren();
		int left = getPaddingLeft() - m_Offset;
		int top = getPaddingTop();
		m_ContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(left, top, left + w, top + child.getMeasuredHeight());
			left += w;
			m_ContentWidth += w;
		}
	}

	/** 横向滚动dx，不超出内容两端 */
	private void scrollContentBy(int dx) {
		int visible = getWidth() - getPaddingLeft() - getPaddingRight();
		int max = Math.max(0, m_ContentWidth - visible);
		// Example: content 1000 wide and visible width 400 give max 600, so an m_Offset of 550
		// plus a dx of 100 is clamped to 600. When the content fits, max is 0 and nothing scrolls.
		int offset = Math.max(0, Math.min(max, m_Offset + dx));
		if (offset != m_Offset) {
			m_Offset = offset;
			requestLayout();
		}
	}

	/** x处列表项的位置，没有时为-1 */
	private int positionAt(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child bounds already include the scroll shift, so the touch x is compared with them
			// directly.
			if (x >= child.getLeft() && x < child.getRight()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_DownX = ev.getX();
			// The detector needs the down event to work out later scroll distances once this view
			// takes the gesture.
			m_Gesture.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过触摸阈值后由列表自己滚动
			if (Math.abs(ev.getX() - m_DownX) > m_TouchSlop) {
				// Returning true takes the rest of the gesture from the child, which then receives
				// ACTION_CANCEL.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return m_Gesture.onTouchEvent(event);
	}
}
