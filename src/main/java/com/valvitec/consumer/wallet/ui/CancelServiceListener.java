/*
 * Click handler with an empty body; the stored wallet activity is never read.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

/**
 * 冻结提示弹框的取消：只关闭弹框
 */
class CancelServiceListener implements View.OnClickListener {
	final WalletActivity activity;

	CancelServiceListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
