package com.valvitec.consumer.buysend.ui;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class FreeExchangeRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final FreeExchangeActivity activity;

	FreeExchangeRefreshHandler(FreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(PtrFrameLayout pullToRefreshLayout) {
		// Offline, neither path sends a request and only refreshLayout.refreshComplete() runs. Load-more keeps
		// pageNo and passes 4; refresh resets pageNo to 1 and passes 1.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.refreshComplete();
		} else {
			activity.loadProducts(4);
			activity.closeRequestDialog();
		}
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout pullToRefreshLayout) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.refreshLayout.refreshComplete();
		} else {
			activity.pageNo = 1;
			activity.loadProducts(1);
			activity.closeRequestDialog();
		}
	}
}
