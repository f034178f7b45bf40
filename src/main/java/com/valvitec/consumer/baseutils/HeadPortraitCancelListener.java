/*
 * Records the avatar-cancel analytics event against the dialog's activity, then dismisses the
 * picking dialog held by AvatarPickDialog.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HeadPortraitCancelListener implements View.OnClickListener
{
	final AvatarPickDialog	dialogHolder;

	HeadPortraitCancelListener(AvatarPickDialog avatarpickdialog)
	{
		dialogHolder = avatarpickdialog;
	}

	public void onClick(View view)
	{
		MobclickAgent.onEvent(dialogHolder.activity, "my_personalData_headPortrait_cancel");
		dialogHolder.dialog.dismiss();
	}
}
