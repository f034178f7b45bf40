/*
 * LinearLayout with the two constructors used from code and from XML inflation; it adds no
 * behaviour.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 筛选栏的可点击分组（招聘列表页的筛选标签）。
 */
public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
