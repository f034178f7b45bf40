/*
 * Handler bound to the looper of the thread that creates it. It holds a reference to
 * SettingPasswordActivity and adds no message handling.
 */
package com.valvitec.consumer.usermgr;

import android.os.Handler;

class SettingPasswordHandler extends Handler{
	final SettingPasswordActivity activity;
	SettingPasswordHandler(SettingPasswordActivity activity){
		super();
		this.activity = activity;
	}
}
