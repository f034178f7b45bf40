/*
 * ViewItem for the top page of McoySnapPageLayout. It inflates a layout, finds the scroll child by
 * id, and reports whether that child is at its bottom so the layout can decide when to snap. If
 * the child is not a McoyScrollView or is missing, isAtBottom is always true and
 * setOnScrollListener does nothing.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 上下翻页布局的上页：由布局生成，scrollId 指向页内的滚动视图
 */
public class ImagePageView implements ViewItem {
	private final View m_ContentView;
	private final View m_ScrollView;
	private boolean m_LastPage = false;
	private boolean m_Visible = true;

	public ImagePageView(Context context, int layoutId, int scrollId) {
		// With a null root, the layout params of the XML root are not applied here.
		m_ContentView = LayoutInflater.from(context).inflate(layoutId, null);
		m_ScrollView = m_ContentView.findViewById(scrollId);
	}

	@Override
	public View getView() {
		return m_ContentView;
	}

	public View getContentView() {
		return m_ContentView;
	}

	/** 为最后一页时不能再向下一页翻 */
	public void setLastPage(boolean lastPage) {
		m_LastPage = lastPage;
	}

	public boolean isLastPage() {
		return m_LastPage;
	}

	public void setVisible(boolean visible) {
		m_Visible = visible;
	}

	@Override
	public boolean isVisible() {
		return m_Visible;
	}

	@Override
	public boolean isChecked() {
		// Always false for this page type.
		return false;
	}

	public void setOnScrollListener(OnScrollChangedListener listener) {
		if (m_ScrollView instanceof McoyScrollView) {
			((McoyScrollView) m_ScrollView).setOnScrollListener(listener);
		}
	}

	/** 页内滚动视图已到底部 */
	public boolean isAtBottom() {
		// For a plain ScrollView or an id that is not found, this returns true, so a long enough
		// upward drag snaps at once.
		return !(m_ScrollView instanceof McoyScrollView) || ((McoyScrollView) m_ScrollView).isAtBottom();
	}
}
