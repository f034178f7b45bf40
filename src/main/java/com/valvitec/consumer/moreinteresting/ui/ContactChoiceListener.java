/*
 * Dialog list handler that copies the tapped contact's mobile number and name into the activity,
 * fills its phone field and closes the dialog.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

import java.util.List;

class ContactChoiceListener implements DialogInterface.OnClickListener {

	final RechargeActivity activity;
	final List contacts;

	ContactChoiceListener(RechargeActivity activity, List contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.phoneNumber = ((DBContactBean) contacts.get(which))
						.getMobile();
		activity.contactName = ((DBContactBean) contacts.get(which))
						.getContact();
		// When the chosen entry has no number, the dialog stays open and the field is left
		// unchanged, but the activity's name and number fields are still overwritten.
		if (!TextUtils.isEmpty(activity.phoneNumber)) {
			activity.phoneEdit.setText(activity.phoneNumber);
			dialog.dismiss();
		}
	}

}
