/*
 * Keeps the colour and clickability of the feedback submit option in step with whether the edit
 * text holds any non-whitespace text.
 */
package com.valvitec.consumer.settings.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.consumer.R;

class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		// Reads the field's current text rather than s; both hold the same content after a change.
		String currentText = activity.contentEdit.getText().toString().trim();
		// Text that is empty after trimming greys out the option and blocks clicks on it;
		// non-empty text turns on the enabled colour and clicks.
		if (TextUtils.isEmpty(currentText)) {
			activity.m_TitleOptionBtn.setTextColor(activity
					.getResources()
					.getColor(R.color.titlebar_optionbtn_disable_color));
			activity.m_TitleOptionLayout.setClickable(false);
		} else {
			activity.m_TitleOptionBtn.setTextColor(activity
					.getResources()
					.getColor(R.color.titlebar_optionbtn_enable_color));
			activity.m_TitleOptionLayout.setClickable(true);
		}
	}

}
