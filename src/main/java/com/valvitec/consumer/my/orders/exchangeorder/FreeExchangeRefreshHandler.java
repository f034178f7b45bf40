/*
 * Drives pull-to-refresh and pull-to-load-more for the free-exchange order list by calling back
 * into its fragment. A pull down reruns the fragment's whole load, and a pull up asks for another
 * page only while the device is online.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class FreeExchangeRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
    final FreeExchangeOrderFragment fragment;

    FreeExchangeRefreshHandler(FreeExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout arg0) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Offline, the pull is ended at once so the load-more indicator does not keep spinning
            // with no request behind it.
            fragment.refreshLayout.refreshComplete();
        } else {
            // 11 is the value this package's live-exchange fragment uses as its load-more flag.
            fragment.requestList(11);
            fragment.closeRequestDialog();
        }
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout arg0) {
        fragment.processLogic();
        fragment.closeRequestDialog();
    }
}
