/*
 * The list asks for the header state at a position, then hands the header view, that position and
 * an alpha value to configurePinnedHeader.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;

/**
 * 悬浮头部列表的适配器：给出某一位置的头部状态，并填写头部视图
 */
public interface PinnedHeaderAdapter {
	/** 0 隐藏头部，1 固定在顶部，2 被下一分组推上 */
	int getHeaderState(int position);

	void configurePinnedHeader(View header, int position, int alpha);
}
