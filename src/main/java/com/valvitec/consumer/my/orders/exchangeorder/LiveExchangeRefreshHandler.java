/*
 * Drives pull-to-refresh and pull-to-load-more for the live-exchange order list by calling into
 * its fragment. A pull down reruns processLogic from page 1, and a pull up requests the page held
 * in the fragment's currentPage with flag 11.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class LiveExchangeRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
    final LiveExchangeOrderFragment fragment;

    LiveExchangeRefreshHandler(LiveExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout arg0) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Offline, the pull is ended at once instead of leaving the indicator spinning.
            fragment.refreshLayout.refreshComplete();
        } else {
            fragment.requestExchangeList(11);
            fragment.closeRequestDialog();
        }
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout arg0) {
        // processLogic resets to page 1, or shows the offline no-data view when there is no
        // network.
        fragment.processLogic();
        fragment.closeRequestDialog();
    }
}
