/*
 * Handles the retry button on the no-data view. If still offline it keeps the no-network view;
 * otherwise it reloads from page 1 through refresh.
 */
package com.valvitec.berserk;

import android.view.View;

import com.valvitec.common.net.NetworkUtils;

class NoNetClickListener implements View.OnClickListener {
    final GrouponActivity activity;

    NoNetClickListener(GrouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            this.activity.showNoData(View.VISIBLE);
            // Matches the offline branch of refresh.
            this.activity.mPtrFrame.setVisibility(View.GONE);
        } else {
            this.activity.refresh();
        }
    }
}
