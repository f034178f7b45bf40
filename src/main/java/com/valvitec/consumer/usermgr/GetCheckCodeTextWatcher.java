/*
 * Watches the phone field of GetCheckCodeActivity. The clear button is shown while the text is
 * non-empty and hidden when it is empty. Text starting with 1 caps the field at 11 characters.
 */
package com.valvitec.consumer.usermgr;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 电话号码监听器
 */
class GetCheckCodeTextWatcher implements TextWatcher{
	final GetCheckCodeActivity activity;
	GetCheckCodeTextWatcher(GetCheckCodeActivity activity){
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
			
			// Only the first character is tested. For example, "13" sets an 11-character
			// LengthFilter, which replaces the field's filters and is not removed here afterwards.
			if(s.toString().substring(0, 1).equals("1")){
				activity.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}
		}
		else{
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
