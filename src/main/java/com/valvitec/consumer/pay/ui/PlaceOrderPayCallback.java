/*
 * Links the pay dialog to PlaceanorderActivity. The chosen method goes into payType before
 * submitOrder runs, and dismissing closes payDialog.
 */
package com.valvitec.consumer.pay.ui;

import com.valvitec.consumer.pay.widget.PayDialogListener;

class PlaceOrderPayCallback implements PayDialogListener {
    final PlaceanorderActivity activity;

    PlaceOrderPayCallback(PlaceanorderActivity act) {
        activity = act;
    }

    @Override
    public void onSelect(int type) {
        activity.payType = type;
        activity.submitOrder();
    }

    @Override
    public void onDismiss() {
        activity.payDialog.dismiss();
    }
}
