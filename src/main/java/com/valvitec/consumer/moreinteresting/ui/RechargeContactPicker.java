/*
 * Applies a contact picked from the activity's history list: it copies the name and number into
 * the activity, shows the number in the phone field and closes the popup.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

class RechargeContactPicker implements ContactPickListener {

	final RechargeActivity activity;
	
	RechargeContactPicker( RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContactPicked(int position) {
		DBContactBean contact = activity.contactList.get(position);
		activity.contactName = contact.getContact();
		activity.phoneNumber = contact.getMobile();
		activity.phoneEdit.setText(activity.phoneNumber);
		activity.contactPopup.dismiss();
	}

}
