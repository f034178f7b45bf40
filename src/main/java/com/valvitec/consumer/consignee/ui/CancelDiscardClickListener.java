/*
 * Negative button of the discard dialog; its click takes no action, so the edit screen stays open.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class CancelDiscardClickListener implements View.OnClickListener {
    final EditBuyerInfoActivity activity;

    CancelDiscardClickListener(EditBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
