/*
 * Relays pay-dialog events to the add-order activity. Dismissing closes the activity's pay dialog.
 * Choosing a mode stores it in payMode and submits the order, passing that same mode as text.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.pay.widget.PayDialogListener;

class AddOrderPayCallbackAdapter implements PayDialogListener {
    final BuySendAddOrderActivity activity;

    AddOrderPayCallbackAdapter(BuySendAddOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.payDialog.dismiss();
    }

    @Override
    public void onSelect(int i)
    {
        activity.payMode = i;
        activity.submitOrder((new StringBuilder()).append("").append(i).toString());
    }
}
