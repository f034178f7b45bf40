/*
 * Closes the whole application through the AppManager singleton when the clicked view fires.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

import com.valvitec.activity.AppManager;

final class CancelClickListener implements View.OnClickListener
{

	CancelClickListener()
	{
	}

	public void onClick(View view)
	{
		AppManager.getInstance().exitApplication();
	}
}
