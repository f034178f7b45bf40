/*
 * A vertical layout that scrolls its own offset between 0 and the first child's height, so the
 * header slides away while the middle navigation child stays and the last child shows the content.
 * onInterceptTouchEvent takes a vertical drag only while the header can still move, and
 * onTouchEvent turns finger travel into scrollBy. The overridden scrollTo clamps every position,
 * onMeasure makes the content fill the space under the navigation, and onScrollChanged reports
 * each new offset to the listener.
 */
package com.valvitec.consumer.nearby.shopdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 吸顶布局：竖直排列头部、导航和内容；上滑先把头部推出屏幕，导航随后停在顶部，
 * 内容回到顶端后下滑再把头部拉回。每次移动把头部被推上去的距离告诉监听者。
 */
public class StickyNavLayout extends LinearLayout {

	private StickyScrollListener m_listener;
	/**
	 * Minimum finger travel in pixels before a move counts as a drag, scaled for screen density.
	 */
	private final int m_touchSlop;
	private float m_lastY;
	private boolean m_dragging;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		m_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(StickyScrollListener listener) {
		m_listener = listener;
	}

	/** 头部的高度，即最多能推上去的距离 */
	private int headerHeight() {
		// With no children the limit is 0, so scrollTo pins the offset at 0.
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 内容占去导航以下的整屏高度，头部推上去后正好铺满
		if (getChildCount() > 2) {
			View content = getChildAt(getChildCount() - 1);
			int h = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
			setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight() + content.getMeasuredHeight());
		}
	}

	private boolean contentAtTop() {
		View content = getChildAt(getChildCount() - 1);
		// canScrollVertically(-1) being false means the content cannot scroll further up; a
		// missing child counts as being at the top.
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_lastY = ev.getY();
			m_dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - m_lastY;
			if (Math.abs(dy) > m_touchSlop
					&& ((dy < 0 && getScrollY() < headerHeight()) || (dy > 0 && getScrollY() > 0 && contentAtTop()))) {
				m_dragging = true;
				// Moving the anchor to the intercept point keeps onTouchEvent from applying the
				// slop distance as a sudden jump.
				m_lastY = ev.getY();
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_lastY = ev.getY();
			// Claiming DOWN keeps later MOVE events coming here when no child takes the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - m_lastY;
			m_lastY = ev.getY();
			// A finger moving up gives a negative dy and so a positive scroll that pushes the
			// header up; scrollBy goes through the clamped scrollTo.
			scrollBy(0, (int) -dy);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_dragging = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// With a 300 px header, y 450 becomes 300 and y -20 becomes 0.
		y = Math.max(0, Math.min(y, headerHeight()));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (m_listener != null) {
			// t is the new vertical offset, which the clamped scrollTo keeps between 0 and the
			// header height.
			m_listener.onScrolled(t);
		}
	}
}
