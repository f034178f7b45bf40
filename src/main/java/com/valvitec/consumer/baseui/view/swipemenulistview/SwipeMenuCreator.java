package com.valvitec.consumer.baseui.view.swipemenulistview;

/**
 * 为列表的每一行建立侧滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
