/*
 * Closes SettingPasswordActivity on click without setting a result, unlike the dialog confirm
 * listener, which sets RESULT_OK first.
 */
package com.valvitec.consumer.usermgr;

import android.view.View;

/**
 * 关闭监听器
 */
class SettingPasswordCloseListener implements View.OnClickListener{
	final SettingPasswordActivity activity;
	SettingPasswordCloseListener(SettingPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
