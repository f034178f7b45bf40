/*
 * Connects the pull-to-refresh frame to the notice screen. Pulling down re-runs processLogic, and
 * pulling up loads the page at the activity's pageIndex; both then close the request dialog.
 */
package com.valvitec.game.ui;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class NoticePtrHandler extends PtrDefaultHandler2 {

    final GameNoticeActivity activity;

    NoticePtrHandler(GameNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // With no network nothing is requested, so the frame is told the load has finished,
            // which stops its indicator.
            activity.ptrFrame.refreshComplete();
        } else {
            activity.loadNotices(activity.pageIndex);
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
