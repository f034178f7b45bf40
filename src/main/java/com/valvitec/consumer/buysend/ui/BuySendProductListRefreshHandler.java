/*
 * Pull handler for BuySendProductListActivity. Both directions refresh the balance and request
 * products. Only a pull-down resets page to 1, so load-more requests whatever page the activity
 * currently holds.
 */
package com.valvitec.consumer.buysend.ui;

class BuySendProductListRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final BuySendProductListActivity activity;

	BuySendProductListRefreshHandler(BuySendProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		activity.refreshBalance();
		activity.requestProducts();
	}

	@Override
	public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		activity.refreshBalance();
		activity.page = 1;
		activity.requestProducts();
	}
}
