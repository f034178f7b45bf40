package com.valvitec.consumer.recruit.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 全职列表页下拉刷新监听
 */
class FullTimeRefreshListener extends in.srain.cube.views.ptr.PtrDefaultHandler2
{
    final JobListFullTimeActivity activity;

    FullTimeRefreshListener(JobListFullTimeActivity activity2)
    {
        activity = activity2;
    }

    /**
     * With no network only refreshLayout.refreshComplete() is called and no request is sent; the page number is
     * left as it is.
     */
    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout)
    {
        if (!NetworkUtils.isNetworkAvailable(ptrframelayout.getContext()))
            activity.refreshLayout.refreshComplete();
        else
        {
            activity.requestJobs(activity.buildRequestBean());
            activity.closeRequestDialog();
        }
    }

    /**
     * page is reset to 1 before buildRequestBean runs, so the rebuilt request asks for the first
     * page again.
     */
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        activity.page = 1;
        activity.requestJobs(activity.buildRequestBean());
        activity.closeRequestDialog();
    }
}
