/*
 * Click listener for SettingPasswordActivity whose onClick is empty, so a click on the view
 * holding it has no effect.
 */
package com.valvitec.consumer.usermgr;

import android.view.View;

/**
 * 空事件监听器
 */
class SettingPasswordEmptyClickListener implements View.OnClickListener{
	final SettingPasswordActivity activity;
	SettingPasswordEmptyClickListener(SettingPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
