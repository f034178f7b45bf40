/*
 * Hides and shows the soft keyboard through the system InputMethodManager. Hiding uses the window
 * token of the view that has focus. Showing is posted to the edit text's message queue, so the
 * focus request and the keyboard request both run later on the view's thread.
 */
package com.valvitec.datetime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {

	// ViewHandler隐藏键盘时使用的上下文
	static Context helper;

	/**
	 * 隐藏当前获得焦点的控件弹出的键盘
	 */
	public static void hideKeyboard(Activity activity) {
		View focusView = activity.getCurrentFocus();
		// With no focused view there is no window token to hide from, so the call does nothing.
		if (focusView != null) {
			hideKeyboard(activity, focusView);
		}
	}

	static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * delay毫秒后让editText获得焦点并弹出键盘
	 */
	public static void showKeyboard(final Context context, final EditText editText, long delay) {
		// The runnable runs after delay milliseconds. Focus is requested first so that
		// showSoftInput targets a focused view.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delay);
	}
}
