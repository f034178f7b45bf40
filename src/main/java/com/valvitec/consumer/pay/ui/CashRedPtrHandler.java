/*
 * Pull-to-refresh callbacks for CashRedActivity: pulling down reruns processLogic, and pulling up
 * requests the wallet page at pageIndex.
 */
package com.valvitec.consumer.pay.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

class CashRedPtrHandler extends PtrDefaultHandler2 {

    final CashRedActivity activity;

    CashRedPtrHandler(CashRedActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // With no network, the layout's loading state is ended at once and no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.refreshLayout.refreshComplete();
            return;
        } else {
            // The second argument is 11 when fromFlag is 0 and 22 otherwise; fromFlag is also
            // passed through unchanged.
            if (activity.fromFlag == 0) {
                activity.requestWallets(activity.pageIndex, 11, activity.fromFlag);
            } else {
                activity.requestWallets(activity.pageIndex, 22, activity.fromFlag);
            }
            activity.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
