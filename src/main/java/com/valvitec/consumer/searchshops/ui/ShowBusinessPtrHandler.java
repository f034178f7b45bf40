/*
 * Pull-to-refresh handler for ShowBusinessFragment. A pull-down calls refreshShops, which reloads
 * page 1 with method 0. Load-more, when online, requests the current tab's stored page with method
 * 1, and handleShopList appends that result. The request dialog is closed after each load starts.
 */
package com.valvitec.consumer.searchshops.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh and load-more handler of ShowBusinessFragment.
 */
class ShowBusinessPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final ShowBusinessFragment fragment;

    ShowBusinessPtrHandler(ShowBusinessFragment showbusinessfragment)
    {
        fragment = showbusinessfragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout mainLayout)
    {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            // When offline, load-more only ends the pull indicator, without a request.
            fragment.refreshLayout.refreshComplete();
        } else
        {
            // The stored page was already advanced by handleShopList, so this requests the next
            // page. Method 1 tells onFinish that the result is a load-more.
            fragment.loadShops(fragment.getParams(fragment.tabIndex).page, 1);
            fragment.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout mainLayout)
    {
        fragment.refreshShops();
        fragment.closeRequestDialog();
    }

}
