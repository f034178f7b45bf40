/*
 * Pull-to-refresh handler for ShowProductsFragment. Pulling down restarts the search from page one
 * through refresh. Pulling up requests fragment.currentPage, which handleResult has already
 * advanced past the last page shown.
 */
package com.valvitec.consumer.searchcommodity.products;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class ProductsPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

	final ShowProductsFragment fragment;

	ProductsPtrHandler(ShowProductsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		if (!NetworkUtils
				.isNetworkAvailable(fragment.getActivity())) {
			fragment.finishRefresh();
		} else {
			// Load-more always goes through loadProductsPage with type 0, never through
			// requestMarketProducts, even when the fragment's searchType is 10.
			fragment.loadProductsPage(fragment.currentPage, 0);
			fragment.closeRequestDialog();
		}
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.refresh();
		fragment.closeRequestDialog();
	}
}
