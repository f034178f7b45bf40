/*
 * Called when pay-password entry completes; it stores the entered password on the activity first,
 * then verifies that same value.
 */
package com.valvitec.consumer.wallet.ui;

import com.valvitec.consumer.baseui.view.OnFinishInputListener;

/**
 * 支付密码输完即去验证
 */
class PasswordInputListener implements OnFinishInputListener {
	final VerifyPayPwdActivity activity;

	PasswordInputListener(VerifyPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void inputFinish(String password) {
		activity.password = password;
		activity.verifyPayPwd(password);
	}
}
