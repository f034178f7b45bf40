/*
 * Retry button handler: each click calls processLogic, which rechecks the network and, if online,
 * reloads from page 1.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class TheyAlsoLikeRetryListener implements View.OnClickListener {

    TheyAlsoLikeRetryListener(TheyAlsoLikeActivity theyalsolikeactivity) {
        activity = theyalsolikeactivity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }

    final TheyAlsoLikeActivity activity;
}
