/*
 * Click handler with an empty body; a click changes no state here or in the wallet activity.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

/**
 * 绑定银行卡弹框的取消：只关闭弹框
 */
class CancelBindCardListener implements View.OnClickListener {
	final WalletActivity activity;

	CancelBindCardListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
