/*
 * Sends the wallet screen to the add-bank-card flow with the wallet's requestCodeBindCard, so the
 * result returns to the wallet's own activity-result handling.
 */
package com.valvitec.consumer.wallet.ui;

import android.view.View;

import com.valvitec.consumer.wallet.WalletNavigator;

/**
 * 绑定银行卡弹框的马上绑定：打开添加银行卡，结果以requestCodeBindCard回到钱包
 */
class BindCardClickListener implements View.OnClickListener {
	final WalletActivity activity;

	BindCardClickListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WalletNavigator.getInstance().openAddBankCard(activity, activity.requestCodeBindCard, 1);
	}
}
