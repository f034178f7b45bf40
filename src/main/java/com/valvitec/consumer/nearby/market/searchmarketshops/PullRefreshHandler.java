/*
 * Pull handler for the fragment's refresh layout. Pulling down reloads the first page, and pulling
 * up requests the page held in currentPage with thread flag 1.
 */
package com.valvitec.consumer.nearby.market.searchmarketshops;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

class PullRefreshHandler extends PtrDefaultHandler2 {

    final MarketBusinessFragment fragment;

    PullRefreshHandler(MarketBusinessFragment marketBusinessFragment) {
        fragment = marketBusinessFragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout) {
        // When offline, load-more only stops the indicator, so it does not keep spinning with no
        // request sent.
        if(!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.refreshLayout.refreshComplete();
            return;
        } else {
            fragment.requestShops(fragment.currentPage, 1);
            fragment.closeRequestDialog();
            return;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        fragment.loadFirstPage();
        fragment.closeRequestDialog();
    }
}
