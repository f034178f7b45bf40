package com.valvitec.consumer.baseui.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度(px)、图标或标题
 */
public class SwipeMenuItem {
	final Context m_Context;
	Drawable m_Background;
	int m_Width;
	int m_IconRes;
	String m_Title;
	int m_TitleSize = 15;
	int m_TitleColor = 0xFFFFFFFF;

	public SwipeMenuItem(Context context) {
		m_Context = context;
	}

	public void setBackground(Drawable background) {
		m_Background = background;
	}

	public void setWidth(int width) {
		m_Width = width;
	}

	public void setIcon(int resId) {
		m_IconRes = resId;
	}

	public void setTitle(String title) {
		m_Title = title;
	}

	public void setTitleSize(int size) {
		m_TitleSize = size;
	}

	public void setTitleColor(int color) {
		m_TitleColor = color;
	}
}
