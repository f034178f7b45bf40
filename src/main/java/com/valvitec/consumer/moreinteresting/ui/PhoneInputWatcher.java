/*
 * Reacts to edits of the phone field by keeping the activity's phoneNumber and contactName in step
 * with the typed text. Spaces are removed first. An empty value resets the label and shows the
 * contact popup, and a partial value also shows the popup. An 11-character value closes the
 * keyboard and popup and sets a label. The result is then passed to whichever fragment pageIndex
 * selects.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.permission.PermissionHelper;

/**
 * 文本输入监听器
 */
class PhoneInputWatcher implements TextWatcher {

	final RechargeActivity activity;

	PhoneInputWatcher(RechargeActivity rechargeActivity) {
		activity = rechargeActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An 11-character value without spaces is left untouched
		if (s.toString().length() != 11 || s.toString().contains(" ")) {
			// For example "138 1234 5678" (13 characters) passes the check and is stored as
			// "13812345678", which then reaches the 11-character branch.
			activity.phoneNumber = s.toString().replace(" ", "");
			if (TextUtils.isEmpty(activity.phoneNumber)) {
				activity.contactName = "";
				activity.contactLabel.setText(activity.contactName);
				activity.contactButton.setImageResource(R.drawable.btn_contacts);
				activity.showContactPopup();
			} else if (activity.phoneNumber.length() == 11) {
				activity.hideKeyboard();
				activity.contactButton.setImageResource(R.drawable.btn_contacts);
				if (activity.contactPopup != null && activity.contactPopup.isShowing()) {
					activity.contactPopup.dismiss();
				}
				// An invalid number puts the error text in the label and returns early, so no
				// fragment is told about it.
				if (!KeywordFormatter.isMobileNumber(activity.phoneNumber)) {
					activity.contactName = activity.getResources().getString(R.string.recharge_phone_illegal);
					activity.contactLabel.setText(activity.contactName);
					return;
				} else {
					// The account's own default number gets a fixed label instead of a contact
					// lookup.
					if (activity.phoneNumber.equals(activity.defaultPhone)) {
						activity.contactName = activity.getResources().getString(R.string.recharge_account_phone);
					} else {
						String permission = Manifest.permission.READ_CONTACTS;
						String[] arrayOfPermission = new String[]{permission};
						// While READ_CONTACTS is missing, no lookup runs and contactName is
						// cleared. The "not found" text is used whenever that value is empty.
						if (PermissionHelper.hasMissingPermission(activity, arrayOfPermission)) {
							activity.contactName = "";
							// Request code 10 is the same one the contact button uses when this
							// permission is missing.
							PermissionHelper.startPermissionActivity(activity, 10, 0, arrayOfPermission);
						} else
							activity.contactName = activity.findContactName(s.toString(), activity.phoneNumber);
						if (TextUtils.isEmpty(activity.contactName)) {
							activity.contactName = activity.getResources().getString(R.string.recharge_phone_null);
						}
					}
					activity.contactLabel.setText(activity.contactName);
				}
			} else {
				activity.showContactPopup();
				activity.contactButton.setImageResource(R.drawable.btn_contacts2);
			}
			// Index 0 is the phone page and 1 the flow page, matching the tab switches; a fragment
			// that is still null is skipped.
			if (activity.pageIndex == 0) {
				if (activity.phoneFragment != null)
					activity.phoneFragment.updateContact(activity.contactName, activity.phoneNumber);
			} else if (activity.pageIndex == 1) {
				if (activity.flowFragment != null)
					activity.flowFragment.onPhoneChanged(activity.contactName, activity.phoneNumber);
			}
		}
	}
}
