/*
 * Click listener holding its WalletActivity; its onClick body is empty, so a click runs nothing
 * here.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

/**
 * 不可提现提示的知道了：只关闭弹框
 */
class KnownDialogListener implements View.OnClickListener {
	final WalletActivity activity;

	KnownDialogListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
