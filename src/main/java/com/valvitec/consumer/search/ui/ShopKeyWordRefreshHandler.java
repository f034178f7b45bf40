/*
 * Drives pull-to-refresh for SearchShopKeyWordActivity. Pulling down reruns processLogic. Pulling
 * up requests the page at currentPage, but only when the network is available.
 */
package com.valvitec.consumer.search.ui;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class ShopKeyWordRefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{

    ShopKeyWordRefreshHandler(SearchShopKeyWordActivity searchshopkeywordactivity)
    {
        activity = searchshopkeywordactivity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout)
    {
        if(!NetworkUtils.isNetworkAvailable(activity))
        {
            // Offline, the load-more gesture is finished at once, so the layout leaves its loading
            // state without a request.
            activity.refreshLayout.refreshComplete();
        } else
        {
            activity.requestShops(activity.currentPage, 33);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        activity.processLogic();
        activity.closeRequestDialog();
    }

    final SearchShopKeyWordActivity activity;
}
