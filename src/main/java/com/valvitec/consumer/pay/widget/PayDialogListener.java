package com.valvitec.consumer.pay.widget;

/**
 * 选择支付方式对话框的回调：onSelect 传支付方式（1支付宝 3银联 5微信），onDismiss 为取消
 */
public interface PayDialogListener {
	void onSelect(int payType);

	void onDismiss();
}
