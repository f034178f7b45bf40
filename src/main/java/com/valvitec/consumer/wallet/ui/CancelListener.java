/*
 * Click handler with an empty body; it holds the verify activity but never reads it.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

/**
 * 忘记密码弹框的取消：只关闭弹框
 */
class CancelListener implements View.OnClickListener {
	final VerifyPayPwdActivity activity;

	CancelListener(VerifyPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
