/*
 * OK-button listener for the dialog built in case 2 of showContactOption; it keeps the activity,
 * but its onClick performs no action.
 */
package com.valvitec.consumer.settings.ui;

import android.view.View;

class AboutWeizhiDialogConfirmListener implements View.OnClickListener {

	final AboutWeizhiActivity activity;

	AboutWeizhiDialogConfirmListener(AboutWeizhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
