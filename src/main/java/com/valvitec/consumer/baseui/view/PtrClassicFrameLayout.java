package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.OnHeadViewIsShowingListener;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新 + 上拉加载更多。ultra-ptr's classic layout with the load-more of its fork: while
 * setLoaderMore(true) is on, pulling the content up once it is scrolled to its end calls the
 * handler's onLoadMoreBegin (PtrDefaultHandler2) or, for a plain PtrHandler, its onRefreshBegin.
 * refreshComplete() ends a load-more as it ends a refresh. setRefreshDate(false) turns pull-down
 * refresh off.
 */
public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {
	private boolean m_LoaderMore; // 是否为上拉加载更多模式
	private boolean m_RefreshEnabled = true; // 是否可以下拉刷新
	private boolean m_LoadingMore;
	private PtrHandler m_Handler;
	private OnHeadViewIsShowingListener m_HeadListener;
	private boolean m_HeadShowing;
	private float m_DownY;
	private boolean m_LoadMoreStarted;

	public PtrClassicFrameLayout(Context context) {
		super(context);
		init();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return m_RefreshEnabled && !m_LoadingMore && m_Handler != null
						&& m_Handler.checkCanDoRefresh(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (m_Handler != null) {
					m_Handler.onRefreshBegin(frame);
				}
			}
		});
		// refreshComplete() reaches every UI handler, so it also ends a load-more.
		addPtrUIHandler(new PtrUIHandler() {
			@Override
			public void onUIReset(PtrFrameLayout frame) {
			}

			@Override
			public void onUIRefreshPrepare(PtrFrameLayout frame) {
			}

			@Override
			public void onUIRefreshBegin(PtrFrameLayout frame) {
			}

			@Override
			public void onUIRefreshComplete(PtrFrameLayout frame) {
				m_LoadingMore = false;
			}

			@Override
			public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
					PtrIndicator indicator) {
			}
		});
	}

	@Override
	public void setPtrHandler(PtrHandler handler) {
		m_Handler = handler;
	}

	public void setLoaderMore(boolean loaderMore) {
		m_LoaderMore = loaderMore;
	}

	/** True while load-more is on, except during a pull-down refresh. */
	public boolean isLoaderMore() {
		return m_LoaderMore && (m_LoadingMore || !isRefreshing());
	}

	public void setRefreshDate(boolean refresh) {
		m_RefreshEnabled = refresh;
	}

	public void setOnHeadViewIsShowingLinstener(OnHeadViewIsShowingListener listener) {
		m_HeadListener = listener;
	}

	@Override
	protected void onPositionChange(boolean isInTouching, byte status, PtrIndicator indicator) {
		super.onPositionChange(isInTouching, status, indicator);
		boolean showing = indicator.getCurrentPosY() > 0;
		if (showing != m_HeadShowing) {
			m_HeadShowing = showing;
			if (m_HeadListener != null) {
				m_HeadListener.onHeadViewIsShow(showing);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			m_DownY = e.getY();
			m_LoadMoreStarted = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// One load-more a gesture, once the finger has gone up by more than the touch slop.
			if (!m_LoadMoreStarted
					&& m_DownY - e.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				m_LoadMoreStarted = loadMore();
			}
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	private boolean loadMore() {
		if (!m_LoaderMore || m_LoadingMore || isRefreshing() || m_Handler == null) {
			return false;
		}
		View content = getContentView();
		boolean atEnd = m_Handler instanceof PtrDefaultHandler2
				? ((PtrDefaultHandler2) m_Handler).checkCanDoLoadMore(this, content, null)
				: content == null || !content.canScrollVertically(1);
		if (!atEnd) {
			return false;
		}
		m_LoadingMore = true;
		if (m_Handler instanceof PtrDefaultHandler2) {
			((PtrDefaultHandler2) m_Handler).onLoadMoreBegin(this);
		} else {
			m_Handler.onRefreshBegin(this);
		}
		return true;
	}
}
