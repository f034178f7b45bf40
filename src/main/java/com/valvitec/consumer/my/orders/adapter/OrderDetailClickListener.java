/*
 * Handles a tap on an OrderListAdapter row, reading the adapter's context and viewType at the
 * moment of the click.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderDetailsActivity;

class OrderDetailClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderInfo info;
	final int position;

	OrderDetailClickListener(OrderListAdapter adapter, OrderInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When viewType is 15 or deliverytype is "1", this opens RetailOrderDetailsActivity for
		// result with request code 1. It passes viewType as status, plus the order id and the row
		// position, and adapter.context must be an Activity for that call. Every other case hands
		// the order, viewType and 1 to BmsManager.startCountDownWithOrder.
		if (adapter.viewType == 15 || "1".equals(info.getDeliverytype())) {
			// 打开详情
			Intent intent = new Intent(adapter.context, RetailOrderDetailsActivity.class);
			intent.putExtra("status", adapter.viewType);// 订单信息详细界面
			intent.putExtra("orderid", info.getOrderid());
			intent.putExtra("position", position);
			((Activity) adapter.context).startActivityForResult(intent, 1);
		} else {
			// 启动倒计时业务
			BmsManager.getInstance().startCountDownWithOrder(adapter.context, info, adapter.viewType, 1);
		}
	}

}
