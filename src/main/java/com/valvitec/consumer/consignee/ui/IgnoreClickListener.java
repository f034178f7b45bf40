/*
 * Click listener for AddNewBuyerInfoActivity that holds the activity but takes no action when
 * clicked.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    final AddNewBuyerInfoActivity activity;

    IgnoreClickListener(AddNewBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
