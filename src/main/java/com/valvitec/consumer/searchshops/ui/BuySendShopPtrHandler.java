/*
 * Pull-to-refresh handler for BuySendShopActivity. A pull-down reruns processLogic, and load-more
 * calls loadPage(1). Each time it starts a load, it closes the activity's request dialog.
 */
package com.valvitec.consumer.searchshops.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh and load-more handler of BuySendShopActivity.
 */
class BuySendShopPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final BuySendShopActivity activity;

    BuySendShopPtrHandler(BuySendShopActivity buysendshopactivity)
    {
        activity = buysendshopactivity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout mainLayout)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            // When offline, only the pull indicator is ended, so the gesture finishes without a
            // request.
            activity.refreshLayout.refreshComplete();
        } else
        {
            activity.loadPage(1);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout mainLayout)
    {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
