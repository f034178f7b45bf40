/*
 * Runs on every dismissal of BmsRedPacketDialog, whichever button or key caused it. It first
 * notifies the dialog's DismissCallback if one was set, then logs an analytics event.
 */
package com.valvitec.consumer.baseui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class CouponDismissListener implements DialogInterface.OnDismissListener {
    final BmsRedPacketDialog dialog;
    final Context context;

    CouponDismissListener(BmsRedPacketDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.dismissCallback != null) {
            this.dialog.dismissCallback.onDismissed();
        }

        MobclickAgent.onEvent(this.context, "shopping_filter_synthesis");
    }
}
