/*
 * Click listener that closes AddBuyerInfoActivity by calling finish on it.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddBuyerInfoActivity activity;

    BackClickListener(AddBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
