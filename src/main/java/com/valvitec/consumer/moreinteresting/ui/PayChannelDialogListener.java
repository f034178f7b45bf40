/*
 * Handles the payment-channel dialog for one data plan: confirming only closes it, while choosing
 * a channel stores the pay type on the fragment and submits the recharge for this plan.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.consumer.baseui.view.ConfirmDialogListener;
import com.valvitec.consumer.moreinteresting.bean.MobileFlowData;

class PayChannelDialogListener implements ConfirmDialogListener {

	final RechargeFlowFragment fragment;
	final MobileFlowData flow;

	PayChannelDialogListener(RechargeFlowFragment fragment, MobileFlowData flow) {
		this.fragment = fragment;
		this.flow = flow;
	}

	@Override
	public void onConfirm() {
		fragment.confirmDialog.dismiss();
	}

	/** 根据选择的支付方式，发送充值流量包请求 */
	@Override
	public void onSelect(int type) {
		// The type is stored before submitRecharge runs, and the dialog closes only after that
		// call returns.
		fragment.payType = type;
		fragment.submitRecharge(this.flow);
		fragment.confirmDialog.dismiss();
	}

}
