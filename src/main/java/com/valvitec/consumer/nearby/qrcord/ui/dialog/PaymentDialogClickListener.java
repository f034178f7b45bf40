/*
 * Closes the owning PaymentDialog when its back area is clicked, checking isShowing first so that
 * a click on an already hidden dialog does nothing.
 */
package com.valvitec.consumer.nearby.qrcord.ui.dialog;

import android.view.View;

/**
 * 付款对话框返回按钮点击监听器
 */
class PaymentDialogClickListener implements View.OnClickListener {

    final PaymentDialog paymentDialog;

    PaymentDialogClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View v) {
        if (paymentDialog.dialog.isShowing()) {
            paymentDialog.dialog.dismiss();
        }
    }
}
