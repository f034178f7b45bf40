/*
 * Handles a tap in the contact popup list by copying the chosen contact's name and mobile into the
 * activity's shared fields, filling the phone field and closing the popup.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

/**
 * 列表项点击监听
 */
class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	final RechargeActivity activity;

	ContactItemClickListener2(RechargeActivity rechargeActivity) {
		activity = rechargeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DBContactBean bean;
		// The position must index contactList in the same order the list shows it.
		bean = activity.contactList.get(position);
		activity.contactName = bean.getContact();
		activity.phoneNumber = bean.getMobile();
		activity.phoneEdit.setText(activity.phoneNumber);
		activity.contactPopup.dismiss();
	}
}
