/*
 * Switches SettingPasswordActivity's password field between plain and masked text as the
 * show-password check changes. The check's selected flag mirrors the checked state, so its look
 * follows.
 */
package com.valvitec.consumer.usermgr;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

/**
 * 密码显隐监听器
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
	final SettingPasswordActivity activity;
	PasswordVisibilityListener(SettingPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean bChecked) {
		if (bChecked) {
			// 显示密码
			activity.showPasswordCheck.setSelected(true);
			activity.passwordEdit.setInputType(
					InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
			// After the input type changes, both branches place the cursor at the end of the
			// existing text so typing continues after the last character.
			Editable etable = activity.passwordEdit.getText();  
			Selection.setSelection(etable, etable.length());  
		} else {
			// 隐藏密码
			activity.showPasswordCheck.setSelected(false);
			
			// Hiding combines the password variation with TYPE_CLASS_TEXT, as showing does with
			// the visible-password variation.
			activity.passwordEdit.setInputType(
					InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			Editable etable = activity.passwordEdit.getText();  
			Selection.setSelection(etable, etable.length());  
		}
	}
}
