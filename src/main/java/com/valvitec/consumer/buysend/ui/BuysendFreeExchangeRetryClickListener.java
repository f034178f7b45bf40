/*
 * Retry click handler that only calls dismissFilterPopup and sends no request itself.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class BuysendFreeExchangeRetryClickListener implements View.OnClickListener {

	final BuysendFreeExchangeActivity activity;

	BuysendFreeExchangeRetryClickListener(BuysendFreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissFilterPopup();
	}
}
