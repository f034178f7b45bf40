/*
 * Forwards every tap to checkIntegralAndExchange on the detail screen it was built with; the view
 * is ignored.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

/**
 * 抵价券详情的“兑换”：登录后查询白拿币余额再进入确认订单
 */
class ExchangeClickListener implements View.OnClickListener {
	final BuySendQuanDetailActivity activity;

	ExchangeClickListener(BuySendQuanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkIntegralAndExchange();
	}
}
