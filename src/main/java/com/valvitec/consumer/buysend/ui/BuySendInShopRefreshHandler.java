/*
 * Drives pull-down refresh and pull-up load-more for BuySendInShopFragment. A pull-down locks
 * state and refreshes. A pull-up requests shops for the fragment's current page.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.common.net.NetworkUtils;

class BuySendInShopRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final BuySendInShopFragment fragment;

	BuySendInShopRefreshHandler(BuySendInShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMoreBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		// Offline, no shop request is made and only refreshLayout.refreshComplete() runs.
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.refreshLayout.refreshComplete();
		} else {
			// fragment.page is passed as it stands and is not advanced here.
			fragment.requestShops(fragment.page, 22);
			fragment.closeRequestDialog();
		}
	}

	@Override
	public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout pullToRefreshLayout) {
		// stateLocked is set before refresh() so the refresh runs with it already true. This path
		// has no network check, unlike load-more.
		fragment.stateLocked = true;
		fragment.refresh();
		fragment.closeRequestDialog();
	}
}
