/*
 * Swaps the submit button image between two drawables depending on whether both the phone and
 * amount inputs hold text.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.consumer.R;

/**
 * 手机号输入框的监听：手机号和数额都填了才显示可提交的按钮图
 */
class PhoneTextWatcher implements TextWatcher {

	final ChangeWZCoinsActivity activity;

	PhoneTextWatcher(ChangeWZCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are read from the activity rather than from s, so one watcher can serve
		// either input; any character, even a space, counts as filled, and the button is only
		// restyled, not disabled.
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString())
				|| TextUtils.isEmpty(activity.amountInput.getText().toString())) {
			activity.submitButton.setImageResource(R.drawable.submit1);
		} else {
			activity.submitButton.setImageResource(R.drawable.submit2);
		}
	}
}
