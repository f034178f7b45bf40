package com.valvitec.consumer.nearby.shopdetail.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class ShopCommentPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

    ShopCommentPtrHandler(ShopCommentListActivity shopcommentactivity) {
        activity = shopcommentactivity;
    }

    /**
     * When offline, only ptrFrame.refreshComplete() is called and no request goes out. When online, the next
     * page is requested at the activity's currentPage with tag 888.
     */
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.ptrFrame.refreshComplete();
        } else {
            activity.loadComments(activity.currentPage, 888);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }

    final ShopCommentListActivity activity;
}
