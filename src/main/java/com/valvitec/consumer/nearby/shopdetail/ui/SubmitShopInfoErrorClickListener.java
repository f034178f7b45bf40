/*
 * Click listener tied to the error-report activity; its onClick is empty, so clicks routed to it
 * have no effect.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class SubmitShopInfoErrorClickListener implements View.OnClickListener {

    SubmitShopInfoErrorClickListener(SubmitShopInfoErrorActivity submitshopinfoerroractivity) {
        activity = submitshopinfoerroractivity;
    }

    @Override
    public void onClick(View v) {
    }

    final SubmitShopInfoErrorActivity activity;
}
