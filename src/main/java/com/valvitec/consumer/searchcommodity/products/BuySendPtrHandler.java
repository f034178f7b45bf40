/*
 * Connects pull-to-refresh gestures to the owning activity: pulling down reloads through
 * processLogic, and pulling up requests more products. Both paths then close the request dialog.
 */
package com.valvitec.consumer.searchcommodity.products;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class BuySendPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
	final BuySendProductActivity activity;

	BuySendPtrHandler(BuySendProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		if (!NetworkUtils
				.isNetworkAvailable(activity)) {
			// Without network the load-more state is ended at once, so the layout stops showing
			// its indicator.
			activity.refreshLayout.refreshComplete();
		} else {
			activity.requestProducts();
			activity.closeRequestDialog();
		}

	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.processLogic();
		activity.closeRequestDialog();
	}
}
