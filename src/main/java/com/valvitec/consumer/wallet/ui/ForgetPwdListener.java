/*
 * Opens the forgot-pay-password screen, using the password-verification activity as the launch
 * context.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

import com.valvitec.consumer.wallet.WalletNavigator;

/**
 * 忘记密码弹框的忘记密码：打开找回支付密码
 */
class ForgetPwdListener implements View.OnClickListener {
	final VerifyPayPwdActivity activity;

	ForgetPwdListener(VerifyPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WalletNavigator.getInstance().openForgetPayPwd(activity);
	}
}
