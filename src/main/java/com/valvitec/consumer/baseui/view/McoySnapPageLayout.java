/*
 * FrameLayout that stacks two ViewItems and shows one at a time by toggling visibility. A vertical
 * drag is measured from ACTION_DOWN. Once it passes four times the system touch slop in the right
 * direction, and the current page allows it, the layout takes the gesture from its children. On a
 * later move or up it calls snapToPage, which asks the listener and then swaps the pages. The top
 * page allows a snap when it is at its bottom and not marked last; the bottom page allows one when
 * it is at its top. setSnapPages must run first, otherwise snapToPage does nothing.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 上下两页的布局：上页滚到底后上拉翻到下页，下页在顶部时下拉翻回上页
 */
public class McoySnapPageLayout extends FrameLayout {
	/**
	 * 翻页回调：onPageSnapBefore 返回false时不翻页，onPageSnapComplete 传翻到的页序号
	 */
	public interface IPageSnapListener {
		boolean onPageSnapBefore(int currentIndex, int targetIndex);

		void onPageSnapComplete(int currentIndex);
	}

	private ViewItem m_TopPage;
	private ViewItem m_BottomPage;
	private IPageSnapListener m_Listener;
	/**
	 * 0 means the top page is shown, 1 the bottom page.
	 */
	private int m_CurrentIndex = 0;
	/**
	 * Y of the latest ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent.
	 */
	private float m_DownY;
	private final int m_TouchSlop;

	public McoySnapPageLayout(Context context) {
		this(context, null);
	}

	public McoySnapPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Multiplied by 4 so a page snap needs a much longer drag than an ordinary scroll.
		m_TouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void setSnapPages(ViewItem topPage, ViewItem bottomPage) {
		// Clears any earlier pages. Both page views are added, then the top page is shown.
		removeAllViews();
		m_TopPage = topPage;
		m_BottomPage = bottomPage;
		addView(topPage.getView());
		addView(bottomPage.getView());
		showPage(0);
	}

	public void setPageSnapListener(IPageSnapListener listener) {
		m_Listener = listener;
	}

	public int getCurrentIndex() {
		return m_CurrentIndex;
	}

	/** 翻到 index 页（0 上页，1 下页） */
	public void snapToPage(int index) {
		// The same page, or no pages set, is a no-op, and the listener is not asked.
		if (index == m_CurrentIndex || m_TopPage == null) {
			return;
		}
		if (m_Listener != null && !m_Listener.onPageSnapBefore(m_CurrentIndex, index)) {
			return;
		}
		showPage(index);
		if (m_Listener != null) {
			m_Listener.onPageSnapComplete(index);
		}
	}

	private void showPage(int index) {
		m_CurrentIndex = index;
		m_TopPage.getView().setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		m_BottomPage.getView().setVisibility(index == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Top pages other than ImagePageView always allow a snap.
	 */
	private boolean canSnapDown() {
		if (!(m_TopPage instanceof ImagePageView)) {
			return true;
		}
		ImagePageView page = (ImagePageView) m_TopPage;
		return !page.isLastPage() && page.isAtBottom();
	}

	private boolean canSnapUp() {
		// Bottom pages other than SimpleViewItem always allow a snap.
		return !(m_BottomPage instanceof SimpleViewItem) || ((SimpleViewItem) m_BottomPage).isAtTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_DownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A negative dy means the finger moved up. For example, with slop 8 the threshold is
			// 32, so dy -40 on the top page intercepts.
			float dy = ev.getY() - m_DownY;
			if (m_CurrentIndex == 0 && dy < -m_TouchSlop && canSnapDown()) {
				return true;
			}
			if (m_CurrentIndex == 1 && dy > m_TouchSlop && canSnapUp()) {
				return true;
			}
			break;
		default:
			break;
		}
		// Below the threshold, children keep the gesture.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The snap can happen mid-move. Afterwards m_CurrentIndex has flipped and the reverse
		// branch needs the opposite sign of dy, so the same drag cannot snap back. Every move and
		// up is consumed.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - m_DownY;
			if (m_CurrentIndex == 0 && dy < -m_TouchSlop && canSnapDown()) {
				snapToPage(1);
			} else if (m_CurrentIndex == 1 && dy > m_TouchSlop && canSnapUp()) {
				snapToPage(0);
			}
			return true;
		}
		// Returning true for DOWN keeps the gesture's later events coming here when no child takes
		// them.
		return super.onTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
	}
}
