/*
 * Broadcast receiver that calls MainActivity.refreshData for each broadcast and does not read the
 * intent's contents.
 */
package com.valvitec.consumer.mainui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * APP刷新数据接收器
 * 
 *
 */
class RefreshReceiver extends BroadcastReceiver
{
	/** 引用Activity */
	final MainActivity activity;

	/**
	 * 构造接收器
	 * 
	 * @param activity
	 */
	RefreshReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 刷新数据
		activity.refreshData();
	}
}
