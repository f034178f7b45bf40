/*
 * Links the pay-method dialog to ManualInputPaymentActivity. A choice is stored in payType and
 * submitManualPay is called at once; dismissing closes confirmDialog.
 */
package com.valvitec.consumer.pay.ui;

import com.valvitec.consumer.pay.widget.PayDialogListener;

class ManualPayCallback implements PayDialogListener {
    final ManualInputPaymentActivity activity;

    ManualPayCallback(ManualInputPaymentActivity act) {
        activity = act;
    }

    @Override
    public void onSelect(int type) {
        activity.payType = type;
        activity.submitManualPay();
    }

    @Override
    public void onDismiss() {
        activity.confirmDialog.dismiss();
    }
}
