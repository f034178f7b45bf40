/*
 * Builds a dialog with a given theme, shows a given view as its content, centres its window and
 * can fix its width and height in pixels. Every constructor ends in the five-argument one.
 */
package com.valvitec.consumer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定布局为内容、居中显示的对话框；宽高为0时按内容大小
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, View layout, int style) {
		this(context, layout, style, 0, 0);
	}

	public MyDialog(Context context, View layout, int style, int width) {
		this(context, layout, style, width, 0);
	}

	public MyDialog(Context context, int width, int height, View layout, int style) {
		this(context, layout, style, width, height);
	}

	public MyDialog(Context context, View layout, int style, int width, int height) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Only positive sizes are applied, so 0 and negative constants such as MATCH_PARENT leave
		// the window's own size in place.
		if (width > 0) {
			params.width = width;
		}
		if (height > 0) {
			params.height = height;
		}
		window.setAttributes(params);
	}
}
