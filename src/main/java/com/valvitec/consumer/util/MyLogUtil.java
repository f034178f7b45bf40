/*
 * Sends messages to logcat under one fixed tag, only while a global static switch is on; the
 * switch is off by default.
 */
package com.valvitec.consumer.util;

import android.util.Log;

/**
 * 打印日志的工具类
 */
public class MyLogUtil {
	public static final String TAG = "wz_b";
	public static boolean on = false;

	public static void setLogEnable(boolean flag)
	{
		// Affects every caller at once, because the flag is static.
		on = flag;
	}
	public static void i(String text) {
		if (on) {
			Log.i(TAG, text);
		}
	}

	public static void e(String text) {
		if (on) {
			Log.e(TAG, text);
		}
	}

	public static void d(String text) {
		if (on) {
			Log.d(TAG, text);
		}
	}
}
