/*
 * Turns a message's arg1 into a category selection on the fragment, and drops any message that
 * arrives once the fragment has no activity.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程选中 arg1 位置的商品分类
 */
class TypeSwitchHandler extends Handler {

	final CommodityListFragment fragment;

	TypeSwitchHandler(CommodityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() != null) {
			fragment.selectCategory(msg.arg1);
		}
	}
}
