/*
 * Pull-to-refresh callbacks for the system message list: a pull down reruns processLogic, and a
 * pull up loads activity.page only when a network is available.
 */
package com.valvitec.consumer.my.messages;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import com.valvitec.common.net.NetworkUtils;

class SystemMessageRefreshHandler extends PtrDefaultHandler2 {
    final SystemMessageActivity activity;

    SystemMessageRefreshHandler(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Offline, the refresh layout is completed straight away and no page is requested.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.refreshLayout.refreshComplete();
        } else {
            activity.loadPage(activity.page);
            activity.closeRequestDialog();
        }
    }

    // 普通刷新分页
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
