/*
 * Dialog that shows a given layout with a given theme and sizes its window. A positive width or
 * height is used as a pixel size. Zero or a negative value falls back to wrap content.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示自定义布局的对话框；宽高为0时按内容大小
 */
public class CustomViewDialog extends Dialog {

    public CustomViewDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // With no window, the layout is still set but the size is left at the theme default.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, width 600 and height 0 give a window 600 px wide whose height wraps its
            // content.
            params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
