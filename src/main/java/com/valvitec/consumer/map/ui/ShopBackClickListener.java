package com.valvitec.consumer.map.ui;

import android.view.View;

/**
 * Attached to the navigation button; a click finishes ShopPositionMapActivity.
 */
class ShopBackClickListener implements View.OnClickListener {
    final ShopPositionMapActivity activity;
    ShopBackClickListener(ShopPositionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.d.a.b_2.a(activity, "shopDetail_navigation_back");
        activity.finish();
    }
}
