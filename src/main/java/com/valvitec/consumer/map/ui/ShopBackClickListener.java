/*
 * Sends the shopDetail_navigation_back analytics event and then finishes ShopPositionMapActivity,
 * which attaches this listener to its nav button.
 */
package com.valvitec.consumer.map.ui;

import android.view.View;

class ShopBackClickListener implements View.OnClickListener {
    final ShopPositionMapActivity activity;
    ShopBackClickListener(ShopPositionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "shopDetail_navigation_back");
        activity.finish();
    }
}
