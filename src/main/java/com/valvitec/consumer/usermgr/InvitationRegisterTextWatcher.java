/*
 * Text watcher for InvitationRegisterActivity. Each change shows or hides the clear button
 * depending on whether the text is empty. Text starting with 1 limits inviteCodeEdit to 11
 * characters.
 */
package com.valvitec.consumer.usermgr;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入监听器
 */
class InvitationRegisterTextWatcher implements TextWatcher{
	final InvitationRegisterActivity activity;
	InvitationRegisterTextWatcher(InvitationRegisterActivity activity){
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
		if(!TextUtils.isEmpty(s.toString())){
			if(!activity.clearButton.isShown()){
				activity.clearButton.setVisibility(View.VISIBLE);
			}
			
			// setFilters replaces the whole filter array. Nothing here lifts the 11-character
			// limit when the first character later changes.
			if(s.toString().substring(0, 1).equals("1")){
				activity.inviteCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}
		}
		else{
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
