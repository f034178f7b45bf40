/*
 * Pull-to-refresh callbacks for the shop message detail screen: a pull down reruns processLogic,
 * and a pull up loads the activity's current page only when a network is available.
 */
package com.valvitec.consumer.my.messages;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import com.valvitec.common.net.NetworkUtils;

class ShopMessageDetailRefreshHandler extends PtrDefaultHandler2 {
    final ShopMessageDetailActivity activity;

    ShopMessageDetailRefreshHandler(ShopMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Offline, the layout's refresh state is completed at once and no page is requested.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.refreshLayout.refreshComplete();
        } else {
            activity.loadPage(activity.page, 0x0b);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
