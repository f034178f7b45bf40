/*
 * Watches key events on the red packet dialog and never consumes them.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BmsRedPacketDialog dialog;
    /**
     * For type 0 the context must be an Activity, or the cast in onKey throws.
     */
    final int type;
    final Context context;

    BackKeyListener(BmsRedPacketDialog dialog, int type, Context context) {
        this.dialog = dialog;
        this.type = type;
        this.context = context;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // For type 0 the back key also closes the hosting activity
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.type == 0)) {
            ((Activity) this.context).finish();
        }

        // Returning false leaves the key unconsumed, so the dialog still runs its own back
        // handling, also after the activity is finished.
        return false;
    }
}
