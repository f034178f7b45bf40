/*
 * Negative-button listener for the logout confirmation; its onClick performs no action, so
 * cancelling leaves the user logged in.
 */
package com.valvitec.consumer.settings.ui;

import android.view.View;

class SettingsLogoutCancelListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsLogoutCancelListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
	}

}
