/*
 * Connects the pull-to-refresh frame to a RetailOrderFragment. A pull down reloads page 1 through
 * processLogic, a pull up requests the next page with code 11, and offline either gesture just
 * ends the refresh animation.
 */
package com.valvitec.consumer.my.orders.retailorder;

import com.valvitec.common.net.NetworkUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

class RetailOrderPtrHandler extends PtrDefaultHandler2 {
    private final RetailOrderFragment fragment;

    RetailOrderPtrHandler(RetailOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.ptrFrame.refreshComplete();
            return;
        }
        fragment.requestOrders(11);
        fragment.closeRequestDialog();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.ptrFrame.refreshComplete();
            return;
        }
        fragment.processLogic();
        fragment.closeRequestDialog();
    }
}
