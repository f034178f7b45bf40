package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.my.wallet.gifts.WZCoinsActivity;

class BuySendProductListCoinsClickListener implements View.OnClickListener {

	final BuySendProductListActivity activity;

	BuySendProductListCoinsClickListener(BuySendProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A logged-out user gets the login flow instead. The coins screen opens only when logged
		// in.
		if (!BuySendManager.getInstance().isLoggedIn()) {
			BuySendManager.getInstance().openLoginFlow(activity, 2, 1);
		} else {
			Intent intent = new Intent(view.getContext(), WZCoinsActivity.class);
			activity.startActivity(intent);
		}
	}
}
