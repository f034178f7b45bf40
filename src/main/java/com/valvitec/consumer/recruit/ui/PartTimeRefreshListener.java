/*
 * Drives pull-to-refresh and load-more for the part-time job list. A pull refresh resets
 * currentPage to 1 and requests again, while load-more requests with the current page only when a
 * network is available. In both cases closeRequestDialog is called right after the request is
 * started.
 */
package com.valvitec.consumer.recruit.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 兼职职位列表页下拉刷新监听
 */
class PartTimeRefreshListener extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final JobListPartTimeActivity activity;

    PartTimeRefreshListener(JobListPartTimeActivity activity2)
    {
        activity = activity2;
    }

    /**
     * With no network only refreshLayout.refreshComplete() is called and no request is sent; currentPage is left
     * as it is.
     */
    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout)
    {
        if (!NetworkUtils.isNetworkAvailable(ptrframelayout.getContext()))
            activity.refreshLayout.refreshComplete();
        else
        {
            activity.requestJobList(activity.buildRequestBean());
            activity.closeRequestDialog();
        }
    }

    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        // Page 1 makes the refresh reload the list from its start; unlike load-more, this path
        // makes no network check.
        activity.currentPage = 1;
        activity.requestJobList(activity.buildRequestBean());
        activity.closeRequestDialog();
    }
}
