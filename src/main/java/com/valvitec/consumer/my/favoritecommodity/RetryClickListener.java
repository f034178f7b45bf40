/*
 * The retry button on the no-data view reruns processLogic, which checks the network again and
 * reloads from page 1.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FavoriteCommodity activity;

    RetryClickListener(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.processLogic();
    }
}
