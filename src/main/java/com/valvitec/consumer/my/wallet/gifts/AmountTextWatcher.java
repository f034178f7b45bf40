/*
 * Watches the transfer amount field: it clears a lone leading zero and switches the submit image
 * between its two drawables depending on whether both the phone and amount fields hold text.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.consumer.R;

class AmountTextWatcher implements TextWatcher {

	final ChangeWZCoinsActivity activity;

	AmountTextWatcher(ChangeWZCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Only a text that is exactly "0" is cleared, so "0.5" or "10" stay as typed.
		if (s.toString().length() == 1 && text.equals("0")) {
			s.clear();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString())
				|| TextUtils.isEmpty(activity.amountInput.getText().toString())) {
			activity.submitButton.setImageResource(R.drawable.submit1);
		} else {
			activity.submitButton.setImageResource(R.drawable.submit2);
		}
	}
}
