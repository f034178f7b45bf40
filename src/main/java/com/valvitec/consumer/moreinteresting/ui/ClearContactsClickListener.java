/*
 * Click handler that wipes the saved contact history through the phone contact DAO, then closes
 * the activity's contact popup and the dialog holding this button.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;

class ClearContactsClickListener implements android.view.View.OnClickListener{

	final RechargeActivity activity;
	final ActionCallback callback;
	
	ClearContactsClickListener( RechargeActivity activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// 清空联系人列表
		MoreInterestingHelper.getInstance().getPhoneContactDao(this.activity).clearContacts();
		// The contacts are cleared before either window closes, and both the popup showing the
		// list and the confirming dialog are dismissed.
		activity.contactPopup.dismiss();
		callback.dismiss();
	}

}
