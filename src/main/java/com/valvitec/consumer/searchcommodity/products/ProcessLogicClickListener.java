/*
 * Click listener that runs the owning activity's processLogic on every click, whichever view was
 * clicked.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.view.View;

class ProcessLogicClickListener implements View.OnClickListener {

	final BuySendProductActivity activity;

	ProcessLogicClickListener(BuySendProductActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.processLogic();
	}

}
