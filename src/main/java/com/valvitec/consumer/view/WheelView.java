/*
 * Draws a vertical column of adapter items around m_currentItem and moves the current item by
 * whole item heights as the finger drags. setCurrentItem is the one place the index changes: it
 * wraps or rejects out-of-range values and notifies the changing listeners. Both the drag code and
 * outside callers go through it, and the row height follows the paint's text size.
 */
package com.valvitec.consumer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直拖动换项，当前项居中并以深色显示
 */
public class WheelView extends View {

	private WheelAdapter m_adapter;
	private int m_currentItem;
	/**
	 * onDraw draws the offsets from -count/2 to count/2, so both 5 and 4 draw the same five rows.
	 */
	private int m_visibleItems = 5;
	private boolean m_cyclic;
	private float m_lastY;
	/**
	 * Holds the upward drag, in pixels, that has not yet been turned into whole item steps; it is
	 * negative for a downward drag.
	 */
	private float m_dragged;
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> m_changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		m_paint.setTextAlign(Paint.Align.CENTER);
		m_paint.setTextSize(16 * getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		m_adapter = adapter;
		requestLayout();
		invalidate();
	}

	/** 文字大小（像素） */
	public void setTextSize(int size) {
		m_paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		m_cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		m_visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return m_currentItem;
	}

	/** 换到 index 项（越界时循环模式取模，否则忽略），并通知监听者 */
	public void setCurrentItem(int index) {
		int count = m_adapter == null ? 0 : m_adapter.getItemsCount();
		if (count == 0) {
			// With no adapter or no items, the index is left as it is.
			return;
		}
		if (index < 0 || index >= count) {
			if (!m_cyclic) {
				return;
			}
			// Wraps the index into range; with count 5, -1 gives 4 and 7 gives 2.
			index = ((index % count) + count) % count;
		}
		// Listeners hear only real changes, and they receive both the old and the new index.
		if (index != m_currentItem) {
			int old = m_currentItem;
			m_currentItem = index;
			for (OnWheelChangedListener l : m_changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		m_changingListeners.add(listener);
	}

	private float itemHeight() {
		// The default text size of 16dp gives rows 35.2dp high.
		return m_paint.getTextSize() * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (itemHeight() * m_visibleItems);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (m_adapter == null) {
			return;
		}
		int count = m_adapter.getItemsCount();
		float ih = itemHeight();
		float cy = getHeight() / 2f;
		for (int d = -m_visibleItems / 2; d <= m_visibleItems / 2; d++) {
			int i = m_currentItem + d;
			if (m_cyclic && count > 0) {
				// In cyclic mode the neighbours wrap around, so item count-1 is drawn above item
				// 0.
				i = ((i % count) + count) % count;
			}
			if (i < 0 || i >= count) {
				continue;
			}
			m_paint.setColor(d == 0 ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
			// Adding a third of the text size to the row centre lowers the baseline, so the glyphs
			// sit roughly centred on the row.
			canvas.drawText(m_adapter.getItem(i), getWidth() / 2f, cy + d * ih + m_paint.getTextSize() / 3, m_paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_lastY = event.getY();
			m_dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			m_dragged += m_lastY - event.getY();
			m_lastY = event.getY();
			// The cast truncates toward zero. With an item height of 88, a drag of 200 gives 2
			// steps and keeps 24, and a drag of -100 gives -1 step and keeps -12.
			int steps = (int) (m_dragged / itemHeight());
			if (steps != 0) {
				m_dragged -= steps * itemHeight();
				setCurrentItem(m_currentItem + steps);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
