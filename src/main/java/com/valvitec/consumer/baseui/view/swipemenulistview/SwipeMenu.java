package com.valvitec.consumer.baseui.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：菜单项按加入的顺序从左到右排列
 */
public class SwipeMenu {
	private final Context m_Context;
	private final List<SwipeMenuItem> m_Items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		m_Context = context;
	}

	public Context getContext() {
		return m_Context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		m_Items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return m_Items;
	}
}
