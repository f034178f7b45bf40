/*
 * Links the list frame's pull gestures to GrouponActivity. Pulling down reloads page 1 through
 * refresh, and pulling up requests the activity's current page tagged with moreType.
 */
package com.valvitec.berserk;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class GrouponPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
    final GrouponActivity activity;

    GrouponPtrHandler(GrouponActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // When offline, the gesture is completed at once so the load-more indicator stops, and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            this.activity.mPtrFrame.refreshComplete();
        } else {
            // page has already been advanced by handleResponse, so this asks for the next unloaded
            // page.
            this.activity.loadProducts(this.activity.page, this.activity.moreType);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.refresh();
        this.activity.closeRequestDialog();
    }

}
