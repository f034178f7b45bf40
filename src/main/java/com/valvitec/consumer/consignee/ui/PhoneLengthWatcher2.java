/*
 * Caps the length of EditBuyerInfoActivity's phone field while the user types. A number starting
 * with 1 is limited to 11 characters, and one with any other first character to 12; for example,
 * "138…" stops at 11.
 */
package com.valvitec.consumer.consignee.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * 对手机号输入框单独处理长度的监听器
 * 如果手机号以1开头，则限制手机号11位长度
 * 否则限制手机号12位长度
 * */
class PhoneLengthWatcher2 implements TextWatcher {

	/** 引用Activity */
	final EditBuyerInfoActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	PhoneLengthWatcher2(EditBuyerInfoActivity activity) {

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
		// Reads the field itself, so the check always sees its full current text.
		String mobile = activity.phoneEdit.getText().toString();
		// Empty text keeps the filter last set, so after clearing a 12-limit number the limit
		// stays 12 until a first character is typed.
		if (!mobile.equals("")) {
			String subMobile = mobile.substring(0, 1); 
			if (subMobile.equals("1")) {
				// setFilters replaces every filter on the field, so any other input filter set
				// elsewhere is dropped.
				activity.phoneEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								11) });
			}else {
				activity.phoneEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						12) });
			}
		}
	}
}
