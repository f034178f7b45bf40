/*
 * Connects the pull-to-refresh layout to FavoriteCommodity. A pull down reloads from page 1, and a
 * pull up loads the next page.
 */
package com.valvitec.consumer.my.favoritecommodity;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
    final FavoriteCommodity activity;

    RefreshHandler(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // When offline, the load-more indicator is closed at once so it does not keep
            // spinning.
            activity.refreshLayout.refreshComplete();
        } else {
            // 100 is FavoriteCommodity's loadMoreCode, so the answer is appended unless
            // currentPage is 1.
            activity.requestFavorites(100);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // processLogic resets to page 1 before asking, so a pull down always replaces the list.
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
