/*
 * Turns pull-to-refresh gestures on the fragment's frame into requests. A pull down reruns
 * processLogic, which resets paging to page 1. Load-more requests fragment.currentPage with
 * TYPE_LOAD_MORE, or just ends the animation when offline.
 */
package com.valvitec.consumer.specialoffer.shopdirectselling;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 处理刷新 和 加载 操作
 */
class ShopDirectSellingPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

    final ShopDirectSellingFragment fragment;

    ShopDirectSellingPtrHandler(ShopDirectSellingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.ptrFrame.refreshComplete();
        } else {
            // currentPage already points at the next page, because handleShopResult advanced it
            // after the previous one.
            fragment.loadShops(fragment.currentPage, fragment.TYPE_LOAD_MORE);
            //结束加载框
            fragment.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        fragment.processLogic();
        //结束加载框
        fragment.closeRequestDialog();
    }
}
