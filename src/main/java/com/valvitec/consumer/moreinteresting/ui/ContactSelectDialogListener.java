/*
 * Applies a contact chosen from a dialog list to the recharge screen's number and name.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

import java.util.List;

/**
 * 联系人选择事件
 */
class ContactSelectDialogListener implements DialogInterface.OnClickListener {
	final PhoneRechargeActivity activity;
	final List contacts;

	ContactSelectDialogListener(PhoneRechargeActivity activity, List contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int position) {
		// Both fields are overwritten before the emptiness check. A contact with an empty mobile
		// still replaces them, but the text field stays unchanged and the dialog stays open.
		activity.mobileNum = ((DBContactBean) contacts.get(position)).getMobile();
		activity.contactName = ((DBContactBean) contacts.get(position)).getContact();
		if ( !TextUtils.isEmpty(activity.mobileNum) ) {
			activity.mobileEditText.setText(activity.mobileNum);
			dialogInterface.dismiss();
		}
	}

}
