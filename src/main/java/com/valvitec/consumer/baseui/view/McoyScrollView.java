/*
 * ScrollView that forwards every scroll change to at most one listener and can tell whether the
 * bottom of its content is visible.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动、可判断是否已滚到底部的ScrollView
 */
public class McoyScrollView extends ScrollView {
	private OnScrollChangedListener m_Listener;

	public McoyScrollView(Context context) {
		super(context);
	}

	public McoyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollChangedListener listener) {
		m_Listener = listener;
	}

	/** 内容不足一屏或已滚到最底部 */
	public boolean isAtBottom() {
		View child = getChildAt(0);
		// A child 1500 tall, a view 800 high and scrollY 700 give 1500 ≥ 1500, so this is the
		// bottom. No child also counts as the bottom.
		return child == null || getScrollY() + getHeight() >= child.getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Super runs first so the ScrollView's own state is updated before the listener sees the
		// change.
		super.onScrollChanged(l, t, oldl, oldt);
		if (m_Listener != null) {
			m_Listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
