/*
 * Retry button handler: each click reruns the comment list activity's processLogic, the same call
 * a pull-to-refresh makes.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class ShopCommentRetryListener implements View.OnClickListener {

    ShopCommentRetryListener(ShopCommentListActivity shopcommentactivity) {
        activity = shopcommentactivity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }

    final ShopCommentListActivity activity;
}
