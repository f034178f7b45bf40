package com.valvitec.consumer.nearby.shopdetail.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class TheyAlsoLikePtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

    TheyAlsoLikePtrHandler(TheyAlsoLikeActivity theyalsolikeactivity) {
        activity = theyalsolikeactivity;
    }

    /**
     * Refresh restarts from page 1 through processLogic.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // When offline, only ptrLayout.refreshComplete() is called and no request goes out. When online,
        // currentPage is requested with tag 2.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.ptrLayout.refreshComplete();
        } else {
            activity.requestPage(activity.currentPage, 2);
            activity.closeRequestDialog();
        }
    }

    final TheyAlsoLikeActivity activity;
}
