/*
 * Click listener for AddBuyerInfoActivity; its click takes no action.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AddBuyerInfoActivity activity;

    EmptyClickListener(AddBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
