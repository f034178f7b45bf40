/*
 * Builds, shows and returns a cancelable ProgressDialog with an indeterminate spinner. It returns
 * null for a null context. The title is set only when it is not empty, but the message is always
 * set.
 */
package com.valvitec.consumer.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class ProgressDialogUtil { 
	
	public static ProgressDialog show(Context context, String title, String message) {
		if (context == null) {
			return null;
		}
		ProgressDialog mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (!TextUtils.isEmpty(title)) {
			mpDialog.setTitle(title);
		}
		mpDialog.setMessage(message);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(true);
		if (!mpDialog.isShowing() && mpDialog != null) {
			if (mpDialog != null) {
				mpDialog.show();
			}
		}
		return mpDialog;
	}
}
