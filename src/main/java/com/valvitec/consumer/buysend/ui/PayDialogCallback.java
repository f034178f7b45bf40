/*
 * Bridges the pay dialog to the order screen. A chosen pay type is stored in payMode and then sent
 * as its decimal string, so type 2 is sent as "2".
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.pay.widget.PayDialogListener;

/**
 * 抵价券下单的支付方式选择：选定后以该方式下单
 */
class PayDialogCallback implements PayDialogListener {
	final BuySendQuanOrderActivity activity;

	PayDialogCallback(BuySendQuanOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int payType) {
		activity.payMode = payType;
		activity.requestOrder("" + payType);
	}

	@Override
	public void onDismiss() {
		// payDialog must already exist when the dialog reports dismissal.
		activity.payDialog.dismiss();
	}
}
