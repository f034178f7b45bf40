package com.valvitec.consumer.baseui.view.swipemenulistview;

/**
 * 侧滑菜单项的点击：position为行，index为菜单项
 */
public interface SwipeMenuItemClickListener {
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}
