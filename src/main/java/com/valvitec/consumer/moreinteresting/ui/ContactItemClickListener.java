/*
 * Fills the recharge screen's number field from a saved history contact and closes the history
 * popup. A tap on a list row and a pick callback both take the same path.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

/**
 * 联系人列表项监听，也是弹框列表行的点击回调
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener, ContactPickListener {
	final PhoneRechargeActivity activity;

	ContactItemClickListener(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes historyContacts directly, so the popup list must keep that order.
		// onContactPicked passes null views, so this method must not use adapterView or view.
		DBContactBean bean = activity.historyContacts.get(position);
		activity.contactName = bean.getContact();
		activity.mobileNum = bean.getMobile();
		activity.mobileEditText.setText(activity.mobileNum);
		activity.historyPopup.dismiss();

	}

	@Override
	public void onContactPicked(int position) {
		onItemClick(null, null, position, position);
	}

}
