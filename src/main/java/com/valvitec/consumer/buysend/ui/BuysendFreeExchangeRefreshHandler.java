package com.valvitec.consumer.buysend.ui;

import com.valvitec.common.net.NetworkUtils;

class BuysendFreeExchangeRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final BuysendFreeExchangeActivity activity;

	BuysendFreeExchangeRefreshHandler(BuysendFreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		// Offline, neither path sends a request and only refreshLayout.refreshComplete() runs. Load-more keeps
		// page and passes 4; refresh resets page to 1 and passes 1.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.refreshComplete();
		} else {
			activity.loadProducts(4);
			activity.closeRequestDialog();
		}
	}

	@Override
	public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.refreshComplete();
		} else {
			activity.page = 1;
			activity.loadProducts(1);
			activity.closeRequestDialog();
		}
	}
}
