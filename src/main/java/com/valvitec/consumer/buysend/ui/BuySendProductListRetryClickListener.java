/*
 * Retry button that restarts the product list from the first page and also refreshes the balance.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class BuySendProductListRetryClickListener implements View.OnClickListener {

	final BuySendProductListActivity activity;

	BuySendProductListRetryClickListener(BuySendProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// page is reset before requestProducts so that the retried request starts from page 1.
		activity.page = 1;
		activity.refreshBalance();
		activity.requestProducts();
	}
}
