/*
 * Builds and shows a small loading Dialog from a layout and style, with an optional message, and
 * returns it so the caller can dismiss it.
 */
package com.valvitec.consumer.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class LoadingDialogUtil {

	public static Dialog show(Context context) {
		// Passing a null message leaves the layout's own text in the message view.
		return show(context,null);
	}

	public static Dialog show(Context context, String msg) {
		if (context == null) {
			return null;
		}
		// A null context gives a null return, so callers must check for null before calling
		// dismiss.
		Dialog mDialog = new Dialog(context, R.style.new_circle_progress);
		mDialog.setContentView(R.layout.dialog_loading_progress);
		if (!TextUtils.isEmpty(msg)) {
			TextView tv_msg = (TextView) mDialog.findViewById(R.id.tv_loading_msg);
			tv_msg.setText(msg);
		}
		// Touching outside does not close the dialog, but the back key does.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		return mDialog;
	}
}
