/*
 * When the dialog's confirm button is clicked, reports RESULT_OK to the caller of
 * SettingPasswordActivity, finishes the activity and dismisses the dialog.
 */
package com.valvitec.consumer.usermgr;

import android.app.Activity;
import android.view.View;

import com.valvitec.consumer.baseui.dialog.CustomViewDialog;

/**
 * 对话框确定按钮事件监听器
 */
class DialogConfirmListener implements View.OnClickListener{
	final SettingPasswordActivity activity;
	final CustomViewDialog dialog;
	DialogConfirmListener(SettingPasswordActivity activity,CustomViewDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// The result is set before finish, so the caller's onActivityResult receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		dialog.dismiss();
	}
}
