/*
 * OK-button listener for the dialog built in case 1 of showContactOption; its onClick performs no
 * action.
 */
package com.valvitec.consumer.settings.ui;

import android.view.View;

class AboutWeizhiDialogOkListener implements View.OnClickListener {

	final AboutWeizhiActivity activity;

	AboutWeizhiDialogOkListener(AboutWeizhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
