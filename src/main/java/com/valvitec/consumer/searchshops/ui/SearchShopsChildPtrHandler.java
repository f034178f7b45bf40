/*
 * Pull-to-refresh handler for SearchShopsChildFragment. A pull-down calls reload, and load-more
 * calls loadMore(false) only while the network is available. Each started load closes the
 * fragment's request dialog.
 */
package com.valvitec.consumer.searchshops.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh and load-more handler of SearchShopsChildFragment.
 */
class SearchShopsChildPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final SearchShopsChildFragment fragment;

    SearchShopsChildPtrHandler(SearchShopsChildFragment searchshopschildfragment)
    {
        fragment = searchshopschildfragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout mainLayout)
    {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            // When offline, the load-more gesture is ended at once, without a request.
            fragment.refreshLayout.refreshComplete();
        } else
        {
            // loadMore is passed false, and the request dialog is closed right after the load
            // starts.
            fragment.loadMore(false);
            fragment.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout mainLayout)
    {
        fragment.reload();
        fragment.closeRequestDialog();
    }
}
