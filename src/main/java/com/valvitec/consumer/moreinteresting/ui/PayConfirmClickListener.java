/*
 * On confirm, clears the stored phone contacts through the contact DAO, closes the history popup
 * that listed them, and then runs the given action callback.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Context;
import android.view.View;

import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;

/**
 * 对话框确认按钮监听
 */
class PayConfirmClickListener implements View.OnClickListener {
	final PhoneRechargeActivity activity;
	final ActionCallback dialog;

	PayConfirmClickListener(PhoneRechargeActivity activity, ActionCallback dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		MoreInterestingHelper.getInstance().getPhoneContactDao((Context) activity).clearContacts();
		// historyPopup must already exist here, as it is dismissed without a null check.
		activity.historyPopup.dismiss();// 隐藏之前列表
		dialog.execute();
	}

}
