/*
 * Pull-to-refresh handler for the coin list: a refresh resets currentPage to 1 before loading,
 * while load-more keeps the page already advanced by the last reply. Both also reload the total
 * and call closeRequestDialog on the activity.
 */
package com.valvitec.consumer.my.wallet.gifts;

import in.srain.cube.views.ptr.PtrFrameLayout;

class WZCoinsRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final WZCoinsActivity activity;

	WZCoinsRefreshHandler(WZCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		activity.loadTotal();
		activity.loadList();
		activity.closeRequestDialog();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.loadTotal();
		activity.currentPage = 1;
		activity.loadList();
		activity.closeRequestDialog();
	}
}
