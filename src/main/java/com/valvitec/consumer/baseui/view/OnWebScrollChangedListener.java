/*
 * Receives scroll offsets in the order new left, new top, old left, old top.
 */
package com.valvitec.consumer.baseui.view;

/**
 * MyScroWebView 滚动回调
 */
public interface OnWebScrollChangedListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
