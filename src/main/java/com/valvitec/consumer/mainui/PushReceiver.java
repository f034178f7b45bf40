/*
 * Broadcast receiver that stores the "push_type" extra on MainActivity and redraws its view.
 */
package com.valvitec.consumer.mainui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送接收器
 * 
 *
 */
class PushReceiver extends BroadcastReceiver
{
	/** 引用Activity */
	final MainActivity activity;

	/**
	 * 构造接收器
	 * 
	 * @param activity
	 */
	PushReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stored before refreshView, so the redraw sees the new type; a missing extra stores null.
		activity.pushType = intent.getStringExtra("push_type");
		activity.refreshView();
	}
}
