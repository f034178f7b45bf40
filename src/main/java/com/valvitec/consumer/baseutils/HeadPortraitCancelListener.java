package com.valvitec.consumer.baseutils;

import android.view.View;

import com.d.a.b_2;

class HeadPortraitCancelListener implements View.OnClickListener
{
	final AvatarPickDialog	dialogHolder;

	HeadPortraitCancelListener(AvatarPickDialog avatarpickdialog)
	{
		dialogHolder = avatarpickdialog;
	}

	public void onClick(View view)
	{
		b_2.a(dialogHolder.activity, "my_personalData_headPortrait_cancel");
		dialogHolder.dialog.dismiss();
	}
}
