/*
 * Shows toasts through one shared Toast built on the application context.
 */
package com.valvitec.consumer.util;

import android.widget.Toast;

import com.valvitec.consumer.MyApplication;

/**
 * 用应用的上下文显示Toast，连续显示时复用同一个Toast
 */
public class MessageToast {

    private static Toast toast = null;

    public static void showToast(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * resId为字符串资源的id
     */
    public static void showToast(int resId, int duration) {
        showToast(MyApplication.getInstance().getString(resId), duration);
    }

    /**
     * 取消正在显示的Toast
     */
    public static void hideToast() {
        if (toast != null) {
            // The instance is kept after cancel, and the next showToast reuses it.
            toast.cancel();
        }
    }
}
