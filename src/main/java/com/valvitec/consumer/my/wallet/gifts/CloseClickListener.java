/*
 * Close button handler: like the back-key path, it reports RESULT_OK when a transfer has happened
 * and then finishes the activity.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ChangeWZCoinsActivity activity;

	CloseClickListener(ChangeWZCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.transferred) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
