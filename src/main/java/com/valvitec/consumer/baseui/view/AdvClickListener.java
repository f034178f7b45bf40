/*
 * Callback for a tapped banner slide; position is that slide's index.
 */
package com.valvitec.consumer.baseui.view;

/**
 * 轮播广告点击回调，position 为被点击的广告序号
 */
public interface AdvClickListener {
	void onAdvOnclick(int position);
}
