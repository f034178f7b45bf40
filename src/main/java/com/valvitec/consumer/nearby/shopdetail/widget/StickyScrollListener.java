/*
 * Callback that receives the sticky layout's current header offset in pixels.
 */
package com.valvitec.consumer.nearby.shopdetail.widget;

/**
 * 吸顶布局的滚动回调：头部被推上去的距离
 */
public interface StickyScrollListener {
	void onScrolled(int scrollY);
}
