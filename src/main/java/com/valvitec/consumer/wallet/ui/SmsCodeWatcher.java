/*
 * Keeps the confirm button enabled only while the code field holds non-blank text; for example,
 * spaces alone keep it disabled and "1" enables it. Only afterTextChanged does any work.
 */
package com.valvitec.consumer.wallet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 验证码输入框的监听：填了验证码才能点确定
 */
class SmsCodeWatcher implements TextWatcher {
	final VerifyPhoneNumActivity activity;

	SmsCodeWatcher(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
