/*
 * Static helpers that show a short or caller-chosen-length Android Toast for a string or a string
 * resource, with one variant centred on screen.
 */
package com.valvitec.consumer.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	public static void makeText(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Centres the toast with zero x and y offsets instead of the default position.
	 */
	public static void MidToast(Context context, String text){
    	Toast mToast = Toast.makeText(context,text, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	/**
	 * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * Delegates to show with the same arguments.
	 */
	public static void showToast(Context context, String text, int duration) {
		show(context, text, duration);
	}
}
