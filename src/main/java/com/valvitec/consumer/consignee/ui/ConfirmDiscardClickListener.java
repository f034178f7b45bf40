/*
 * Positive button of the discard dialog: it finishes the edit screen without sending any changes.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class ConfirmDiscardClickListener implements View.OnClickListener {
    final EditBuyerInfoActivity activity;

    ConfirmDiscardClickListener(EditBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
