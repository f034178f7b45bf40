/*
 * Click listener for EditBuyerInfoActivity whose onClick is empty; attaching it makes a view
 * clickable with no action.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

/**
 * 无操作监听器
 * 
 *
 */
class NoOpClickListener implements View.OnClickListener {

	/** 引用Activity */
	final EditBuyerInfoActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	NoOpClickListener(EditBuyerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 点击不做任何处理
	}
}
