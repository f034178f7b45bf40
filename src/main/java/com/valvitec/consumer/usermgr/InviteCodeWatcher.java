/*
 * Toggles the activity's clearButton on each text change: hidden when the field is empty, shown
 * otherwise.
 */
package com.valvitec.consumer.usermgr;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 邀请码输入监听器：有内容时显示清除按钮
 */
class InviteCodeWatcher implements TextWatcher{
	final RegistedGetWzMoneyActivity activity;
	InviteCodeWatcher(RegistedGetWzMoneyActivity activity){
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the activity's field directly, so clearButton must be assigned before this watcher
		// sees any change.
		activity.clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
	}
}
