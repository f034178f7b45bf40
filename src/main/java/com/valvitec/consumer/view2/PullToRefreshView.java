/*
 * Watches vertical drags over its first child. A downward pull of more than 120 pixels while that
 * child is at its top calls the header listener, and an upward pull while it is at its bottom
 * calls the footer listener. onInterceptTouchEvent takes the gesture from the child once such a
 * pull is seen, and onTouchEvent decides on ACTION_UP. The two refreshing flags allow one request
 * at a time, so onHeaderRefreshComplete or onFooterRefreshComplete must be called before another
 * request can start.
 */
package com.valvitec.consumer.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器：内容（列表）在顶部时下拉通知刷新，在底部时上拉通知加载更多
 */
public class PullToRefreshView extends LinearLayout {
	/** 触发刷新/加载所需的拖动距离（像素） */
	private static final int PULL_DISTANCE = 120;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	/** 是否还能加载更多 */
	private boolean mEnablePullLoadMore = true;
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;
	/**
	 * Set on ACTION_DOWN in either handler, so after interception the release is still measured
	 * from the original press.
	 */
	private float mDownY;

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载更多监听 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		mEnablePullLoadMore = enable;
	}

	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Example: a press at y 100 that moves to y 250 gives dy 150, so the gesture is taken
			// over if the list is at its top.
			if ((dy > PULL_DISTANCE && isContentAtTop()) || (-dy > PULL_DISTANCE && isContentAtBottom())) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - mDownY;
			// A release short of 120 pixels, or away from the edge, starts nothing.
			if (dy > PULL_DISTANCE && isContentAtTop()) {
				headerRefresh();
			} else if (-dy > PULL_DISTANCE && isContentAtBottom()) {
				footerRefresh();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void headerRefresh() {
		if (!mHeaderRefreshing && !mFooterRefreshing && mOnHeaderRefreshListener != null) {
			mHeaderRefreshing = true;
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefresh() {
		// Loading more is also skipped once setEnablePullLoadMoreDataStatus(false) has been
		// called.
		if (mEnablePullLoadMore && !mHeaderRefreshing && !mFooterRefreshing && mOnFooterRefreshListener != null) {
			mFooterRefreshing = true;
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private boolean isContentAtTop() {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top. Otherwise the first item must be visible, with
			// its top not above the list's top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// A missing child counts as at the top, and any other view counts when it is not scrolled.
		return content == null || content.getScrollY() == 0;
	}

	private boolean isContentAtBottom() {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int count = list.getChildCount();
			return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		// canScrollVertically(1) is false once the view cannot scroll any further down.
		return content == null || !content.canScrollVertically(1);
	}
}
