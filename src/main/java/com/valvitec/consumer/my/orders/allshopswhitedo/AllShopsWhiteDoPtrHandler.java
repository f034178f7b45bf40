/*
 * Routes pull-to-refresh gestures to the owning activity: load-more goes to loadOrders and refresh
 * goes to processLogic, so paging state and reset logic live in the activity, not here.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class AllShopsWhiteDoPtrHandler extends PtrDefaultHandler2 {
    final AllShopsWhiteDoActivity activity;

    AllShopsWhiteDoPtrHandler(AllShopsWhiteDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        activity.loadOrders();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
    }
}
