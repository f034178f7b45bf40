/*
 * Click listener that passes each click on its view to onConfirm of the ActionCallback it was
 * built with, which closes the dialog.
 */
package com.valvitec.consumer.mainui;

import android.view.View;

import com.valvitec.consumer.baseui.dialog.ActionCallback;

/**
 * 对话框消失点击监听器
 * 
 *
 */
class DialogDismissListener implements View.OnClickListener
{
	/** 引用Activity */
	final MainActivity activity;
	/** 对话框标识*/
	final ActionCallback dialog;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 * @param dialog
	 */
	DialogDismissListener(MainActivity activity, ActionCallback dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.onConfirm();
	}
}
