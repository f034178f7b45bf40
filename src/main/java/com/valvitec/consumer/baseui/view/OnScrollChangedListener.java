/*
 * Receives McoyScrollView's new and old horizontal and vertical scroll offsets, unchanged.
 */
package com.valvitec.consumer.baseui.view;

/**
 * MyScroView 滚动回调
 */
public interface OnScrollChangedListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
