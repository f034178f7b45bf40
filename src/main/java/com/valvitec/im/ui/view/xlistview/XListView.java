/*
 * A list that turns a downward drag started at the top into a refresh callback, and a footer tap
 * into a load-more callback. onTouchEvent records where a press began. On release it fires
 * onRefresh once, but only if the first row is visible and the finger moved down far enough. The
 * refreshing flag then blocks further refreshes until stopRefresh is called. Both callbacks go to
 * the listener set through setXListViewListener.
 */
package com.valvitec.im.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 聊天记录列表：在顶部下拉松开时刷新（加载更早的消息），点击底部时加载更多
 */
public class XListView extends ListView {
	/** 下拉多少像素松开后刷新 */
	private static final int PULL_DISTANCE = 60;

	LinearLayout headerViewContent;
	int headerViewHeight;
	private TextView headerText;
	private TextView footerText;
	private XListViewListener listener;
	private boolean refreshing;
	/**
	 * Raw Y of the press being tracked, or -1 when no press is tracked.
	 */
	private float downY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerViewContent = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setText("下拉查看更早的消息");
		headerText.setPadding(0, 16, 0, 16);
		headerViewContent.addView(headerText);
		// The header and footer are added as non-selectable rows; the header counts in
		// getHeaderViewsCount.
		addHeaderView(headerViewContent, null, false);
		footerText = new TextView(context);
		footerText.setText("加载更多");
		footerText.setPadding(0, 16, 0, 16);
		footerText.setOnClickListener(new FooterClickListener(this));
		addFooterView(footerText, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/** 加载更多 */
	public void startLoadMore() {
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/** 刷新结束 */
	public void stopRefresh() {
		refreshing = false;
		headerText.setText("下拉查看更早的消息");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: a press at raw Y 300 released at 370 while row 0 is visible gives 70, which
			// is more than 60, so onRefresh runs. Released at 350, the drag is only 50 and nothing
			// happens.
			if (downY >= 0 && !refreshing && getFirstVisiblePosition() == 0
					&& ev.getRawY() - downY > PULL_DISTANCE && listener != null) {
				refreshing = true;
				headerText.setText("正在加载…");
				listener.onRefresh();
			}
			// Reset after every release, so a later release with no recorded press is ignored.
			downY = -1;
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
