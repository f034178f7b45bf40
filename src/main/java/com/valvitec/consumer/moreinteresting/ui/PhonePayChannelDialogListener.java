/*
 * Connects the pay-channel dialog to the phone recharge fragment. Choosing a channel stores it as
 * the fragment's pay mode, submits the recharge for the product captured at construction and then
 * closes the dialog, while a plain confirm only closes it.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.consumer.baseui.view.ConfirmDialogListener;
import com.valvitec.consumer.moreinteresting.bean.MobileData;

/**
 * 话费充值确认框：选择支付方式后发送充值请求
 */
class PhonePayChannelDialogListener implements ConfirmDialogListener {

	final RechargePhoneFragment fragment;
	final MobileData product;

	PhonePayChannelDialogListener(RechargePhoneFragment fragment, MobileData product) {
		this.fragment = fragment;
		this.product = product;
	}

	@Override
	public void onConfirm() {
		fragment.payDialog.dismiss();
	}

	@Override
	public void onSelect(int type) {
		// Set first, so the chosen mode is already in place when submitRecharge runs.
		fragment.payMode = type;
		fragment.submitRecharge(this.product);
		fragment.payDialog.dismiss();
	}
}
