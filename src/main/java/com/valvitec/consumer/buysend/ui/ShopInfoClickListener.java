/*
 * Opens the participating-shops screen through BuySendManager for any tap, with the detail
 * activity as context.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;

/**
 * 未绑定商家的抵价券：点击查看参与买送的商户
 */
class ShopInfoClickListener implements View.OnClickListener {
	final BuySendQuanDetailActivity activity;

	ShopInfoClickListener(BuySendQuanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BuySendManager.getInstance().openBuySendInShop(activity);
	}
}
