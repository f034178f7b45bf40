/*
 * Links the pay-method dialog to GrouponorderActivity. A chosen method is stored in payType before
 * submitOrder runs, and dismissing closes confirmDialog.
 */
package com.valvitec.consumer.pay.ui;

import com.valvitec.consumer.pay.widget.PayDialogListener;

class GrouponPayCallback implements PayDialogListener {
    final GrouponorderActivity activity;

    GrouponPayCallback(GrouponorderActivity thiz) {
        activity = thiz;
    }

    @Override
    public void onSelect(int type) {
        activity.payType = type;
        activity.submitOrder();
    }

    @Override
    public void onDismiss() {
        activity.confirmDialog.dismiss();
    }
}
