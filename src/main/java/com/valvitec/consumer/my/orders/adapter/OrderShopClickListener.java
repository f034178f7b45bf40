package com.valvitec.consumer.my.orders.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.OrderInfo;

class OrderShopClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderInfo info;

	OrderShopClickListener(OrderListAdapter adapter, OrderInfo info) {
		this.adapter = adapter;
		this.info = info;

	}

	@Override
	public void onClick(View v) {
		// Opens the shop page by shop id with empty bigTypeId and smallTypeId. The adapter's context
		// must be a FragmentActivity.
		OrderNavigator.getInstance().openShopDetail((FragmentActivity) adapter.context, info.getShopid(), "", "");

	}

}
