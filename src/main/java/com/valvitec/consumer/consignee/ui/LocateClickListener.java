/*
 * Click listener that calls submitDelete on AddNewBuyerInfoActivity each time its view is clicked.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final AddNewBuyerInfoActivity activity;

    LocateClickListener(AddNewBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitDelete();
    }
}
