/*
 * On click, confirms the dialog, destroys the services, unregisters MainActivity's broadcast
 * receivers and then exits the app.
 */
package com.valvitec.consumer.mainui;

import android.content.Context;
import android.view.View;

import com.valvitec.activity.AppManager;
import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.integration.ServiceManager;

/**
 * 登出点击监听器
 * 
 *
 */
class LogoutClickListener implements View.OnClickListener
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
	LogoutClickListener(MainActivity activity, ActionCallback dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// 关闭对话框
		dialog.onConfirm();
		// 销毁服务
		ServiceManager.getInstance().destroy();
		// 注销广播接收器
		activity.unregisterReceiver(activity.pushReceiver);
		// refreshReceiver is unregistered only when set; pushReceiver is unregistered without a
		// check, so it must be registered, or unregisterReceiver throws IllegalArgumentException.
		if (activity.refreshReceiver != null) 
		{
			activity.unregisterReceiver(activity.refreshReceiver);
		}
		// 退出应用
		AppManager.getInstance().exitApp((Context) activity);
	}
}
