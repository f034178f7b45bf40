/*
 * Opens the system Settings screen for a result, passing the caller's request code so that
 * activity's onActivityResult can tell this return apart from others.
 */
package com.valvitec.consumer.baseutils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener
{
	final FragmentActivity	activity;
	final int 				requestCode;

	SettingsClickListener(FragmentActivity fragmentactivity, int i)
	{
		activity = fragmentactivity;
		requestCode = i;
	}

	public void onClick(View view)
	{
		Intent iintent = new Intent("android.settings.SETTINGS");
		activity.startActivityForResult(iintent, requestCode);
	}
}
