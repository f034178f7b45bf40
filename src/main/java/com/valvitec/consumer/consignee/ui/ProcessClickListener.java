/*
 * Click listener that calls ChoiceBuyerInfoActivity.processLogic on each click, letting a button
 * run that logic again.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

/**
 * 按钮点击监听，重新执行处理逻辑
 * 
 *
 */
class ProcessClickListener implements View.OnClickListener {

	/** 引用Activity */
	final ChoiceBuyerInfoActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	ProcessClickListener(ChoiceBuyerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.processLogic();
	}
}
