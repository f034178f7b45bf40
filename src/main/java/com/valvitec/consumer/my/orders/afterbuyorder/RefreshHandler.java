/*
 * Routes pull-to-refresh gestures to AfterBuyOrderActivity: pulling down reloads page 1 through
 * processLogic, and pulling up requests the next page.
 */
package com.valvitec.consumer.my.orders.afterbuyorder;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler2 {
    final AfterBuyOrderActivity activity;

    RefreshHandler(AfterBuyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Offline load-more closes the indicator at once so it is not left showing.
            activity.refreshLayout.refreshComplete();
            return;
        }

        // 2 is REQUEST_LOAD_MORE, and the page requested is the activity's current pageNo.
        activity.requestOrders(2);
        activity.closeRequestDialog();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
