/*
 * Handles the recharge confirmation dialog. Confirm only closes it; picking an option stores it as
 * the pay type, creates the recharge for the chosen package, then closes the dialog.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.consumer.baseui.view.ConfirmDialogListener;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

class PhoneRechargePayCallback implements ConfirmDialogListener {
	final PhoneRechargeActivity activity;
	final MobileData data;

	PhoneRechargePayCallback(PhoneRechargeActivity activity, MobileData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
	}

	@Override
	public void onSelect(int which) {
		// payType is set before createRecharge so that call can read the chosen option.
		activity.payType = which;
		activity.createRecharge(data);
		activity.confirmDialog.dismiss();
	}

}
