/*
 * Handles the pay dialog of the phone recharge fragment. Confirm just closes it; choosing an
 * option records it as payMode, submits the recharge for the package, then closes the dialog.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.consumer.baseui.view.ConfirmDialogListener;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

/**
 * 支付弹框回调
 */
class RechargePhoneDialogCallback implements ConfirmDialogListener {
	final RechargePhoneFragment fragment;
	final MobileData data;

	RechargePhoneDialogCallback(RechargePhoneFragment fragment, MobileData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onConfirm() {
		fragment.payDialog.dismiss();
	}

	@Override
	public void onSelect(int which) {
		// payMode is set first so submitRecharge sees the chosen option.
		fragment.payMode = which;
		fragment.submitRecharge(data);
		fragment.payDialog.dismiss();
	}

}
