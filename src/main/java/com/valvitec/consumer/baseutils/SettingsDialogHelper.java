/*
 * Shows a styled dialog with the settings message, whose positive button opens system Settings for
 * a result under request code i and whose negative button exits the whole application through
 * CancelClickListener.
 */
package com.valvitec.consumer.baseutils;

import com.valvitec.consumer.R;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public class SettingsDialogHelper
{
	public SettingsDialogHelper()
	{
	}

	public static void showSettingsDialog(FragmentActivity fragmentactivity, int i)
	{
		StyledDialogBuilder styleddialogbuilder = (new StyledDialogBuilder(fragmentactivity)).build();
		String s = fragmentactivity.getResources().getString(R.string.settings_dialog_message);
		styleddialogbuilder.setMessage(s)
				.setPositiveButton("\u8bbe\u7f6e", new SettingsClickListener(fragmentactivity, i))
				.setNegativeButton("\u53d6\u6d88", new CancelClickListener())
				.show();
	}
}
