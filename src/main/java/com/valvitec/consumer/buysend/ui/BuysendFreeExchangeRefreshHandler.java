package com.valvitec.consumer.buysend.ui;

import com.valvitec.common.net.NetworkUtils;

class BuysendFreeExchangeRefreshHandler extends in.srain.cube.views.ptr.d {

	final BuysendFreeExchangeActivity activity;

	BuysendFreeExchangeRefreshHandler(BuysendFreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		// Offline, neither path sends a request and only refreshLayout.c() runs. Load-more keeps
		// page and passes 4; refresh resets page to 1 and passes 1.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.c();
		} else {
			activity.loadProducts(4);
			activity.closeRequestDialog();
		}
	}

	@Override
	public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.c();
		} else {
			activity.page = 1;
			activity.loadProducts(1);
			activity.closeRequestDialog();
		}
	}
}
