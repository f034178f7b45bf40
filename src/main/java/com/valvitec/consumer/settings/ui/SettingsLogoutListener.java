/*
 * Confirms the logout by sending the "logout" request with flag 1, which SettingsActivity matches
 * to logoutRequestCode; SettingsManager also stops services right away.
 */
package com.valvitec.consumer.settings.ui;

import android.view.View;

import com.valvitec.consumer.settings.SettingsManager;

class SettingsLogoutListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsLogoutListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// The activity doubles as the RequestCallback, so the result lands in its onFinish or
		// onRequestErr.
		SettingsManager.getInstance().sendRequest(activity,
				"logout", 1);
	}

}
