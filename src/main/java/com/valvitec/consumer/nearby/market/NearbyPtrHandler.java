/*
 * Pull-to-refresh handler for NearbyMarketActivity. A pull-down reruns processLogic, which
 * restarts from page 1. A load-more, only while the network is up, fetches searchParams.page in
 * the current storey with flag 3. Both request paths then close the request dialog.
 */
package com.valvitec.consumer.nearby.market;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class NearbyPtrHandler
    extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final NearbyMarketActivity activity;

    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            activity.refreshLayout.refreshComplete();
            return;
        } else
        {
            // onShopListResponse already advanced searchParams.page, so this requests the next
            // page not yet shown.
            activity.loadShops(activity.searchParams.page, activity.storey,
                    3);
            activity.closeRequestDialog();
            return;
        }
    }

    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        activity.processLogic();
        activity.closeRequestDialog();
    }

    NearbyPtrHandler(NearbyMarketActivity nearbymarketactivity)
    {
        activity = nearbymarketactivity;
    }
}
