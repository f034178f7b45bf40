/*
 * Reacts to each edit of the phone number field and strips spaces into mobileNum. An empty field
 * resets the screen and greys out the products. Eleven digits resolve the contact name and query
 * data packages. Anything else shows the history popup. All results land on the recharge
 * activity's shared fields.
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
 * 手机号码输入监听
 */
class PhoneNumberTextWatcher implements TextWatcher {
	final PhoneRechargeActivity activity;

	PhoneNumberTextWatcher(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only text that is not 11 characters long or contains a space is handled. For example,
		// "131 0000 0000" has 13 characters, strips to 11 digits and takes the query branch.
		if ((s.toString().length() != 11) || s.toString().contains(" ")) {//去除手机号中的空格输入
			String recharge = s.toString();
			activity.mobileNum = recharge.replace(" ", "");
			// 如果刚才输入后手机号就是为空
			if ( TextUtils.isEmpty(activity.mobileNum) ) {
				activity.contactName = "";
				activity.locationText.setText(activity.contactName);
				activity.contactsButton.setImageResource(R.drawable.moreinteresting_contact_list);
				// The empty state greys out the product rows, so taps on them are ignored until a
				// full number is entered.
				activity.productAdapter.setSelected(true);
				activity.showHistoryPopup();
			} else if ( activity.mobileNum.length() == 11 ) {  // 手机号码等于11，生效查询流量产品列表
				activity.hideKeyboard();
				activity.contactsButton.setImageResource(R.drawable.moreinteresting_contact_list);
				if ( (activity.historyPopup != null) && activity.historyPopup.isShowing() ) {
					activity.historyPopup.dismiss();
				}

				// An 11-digit string can still fail the mobile format check. Then only the error
				// text is shown and no query is made.
				if ( !KeywordFormatter.isMobileNumber(activity.mobileNum) ) {
					activity.contactName = activity.getResources().getString(R.string.more_interesting_recharge_dialog_phone_error);
					activity.locationText.setText(activity.contactName);
				} else {
					// 如果是已保存的手机号码
					if ( activity.mobileNum.equals(activity.savedMobile) ) {
						activity.contactName = activity.getResources().getString(R.string.more_interesting_recharge_phone_my);
					} else {
						String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
						// Without contacts permission the lookup is skipped and the name is
						// cleared, so it falls back to the not-found text.
						if (PermissionHelper.hasMissingPermission(activity, permissions)) {
							activity.contactName = "";
							// The request uses code 10 with the permission list. This watcher does
							// not look the name up again after the grant.
							PermissionHelper.startPermissionActivity(activity, 10, 0,
									permissions);
						} else {
							// Both the raw field text and the stripped number are passed to the
							// lookup.
							activity.contactName = activity.findContactName(s.toString(), activity.mobileNum);
						}
						if ( TextUtils.isEmpty(activity.contactName) ) {
							activity.contactName = activity.getResources().getString(R.string.more_interesting_recharge_phone_notfound);
						}
					}
					activity.locationText.setText(activity.contactName);
					// The query runs for the saved number as well as any other valid number, after
					// the name text is shown.
					activity.queryMobileData(activity.mobileNum);
				}
			} else {
				// With 1 to 10 digits, or more than 11, the history popup is shown and the
				// contacts button switches to lottery_mobile_delete.
				activity.showHistoryPopup();
				activity.contactsButton.setImageResource(R.drawable.lottery_mobile_delete);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
