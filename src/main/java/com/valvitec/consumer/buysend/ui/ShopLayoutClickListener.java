/*
 * Opens shop details for the voucher's shop. The id comes from detailBean when it exists,
 * otherwise from quanBean.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;

/**
 * 抵价券适用的商家：点击打开商家详情
 */
class ShopLayoutClickListener implements View.OnClickListener {
	final BuySendQuanDetailActivity activity;

	ShopLayoutClickListener(BuySendQuanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// detailBean wins even when its shopid is empty, and then quanBean is not consulted; with
		// both beans null the id is null.
		String shopId = activity.detailBean != null ? activity.detailBean.shopid
				: activity.quanBean != null ? activity.quanBean.shop_id : null;
		// Covers both null and "", so no detail screen opens without an id.
		if (TextUtils.isEmpty(shopId)) {
			return;
		}
		Intent intent = new Intent(activity, ShopsDetailActivity.class);
		intent.putExtra("shopid", shopId);
		activity.startActivity(intent);
	}
}
