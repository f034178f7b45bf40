/*
 * Task whose execute refreshes MainActivity's view and then loads its data, in that order.
 */
package com.valvitec.consumer.mainui;

import com.valvitec.consumer.mainui.task.Task;

/**
 * 主监听
 * 
 *
 */
class MainCallback implements Task
{
	/** 引用Activity */
	final MainActivity activity;

	/**
	 * 主监听
	 * 
	 * @param activity
	 */
	MainCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void execute()
	{
		// 刷新界面
		activity.refreshView();
		// 加载数据
		activity.loadData();
	}
}
