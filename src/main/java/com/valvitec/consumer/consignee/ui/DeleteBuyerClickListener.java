/*
 * Positive button of the delete dialog: it sends a delete for the activity's current user id and
 * the id of the buyer being edited.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

class DeleteBuyerClickListener implements View.OnClickListener {
    final EditBuyerInfoActivity activity;

    DeleteBuyerClickListener(EditBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteBuyer(activity.userId, activity.buyerInfo.getId());
    }
}
