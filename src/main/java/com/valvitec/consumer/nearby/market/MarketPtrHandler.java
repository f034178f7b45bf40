/*
 * Pull-to-refresh handler for MarketActivity. A pull-down reruns processLogic. A load-more asks
 * requestShops for value 10011 only while the network is up; otherwise it just ends the pull. Both
 * request paths then close the request dialog.
 */
package com.valvitec.consumer.nearby.market;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class MarketPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final MarketActivity activity;

    public void onLoadMoreBegin(
        PtrFrameLayout ptrframelayout)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            // Offline no request is made, so the pull is ended here.
            activity.refreshLayout.refreshComplete();
            return;
        } else
        {
            activity.requestShops(10011);
            activity.closeRequestDialog();
            return;
        }
    }

    public void onRefreshBegin(
        PtrFrameLayout ptrframelayout)
    {
        activity.processLogic();
        activity.closeRequestDialog();
    }

    MarketPtrHandler(MarketActivity marketactivity)
    {
        activity = marketactivity;
    }
}
