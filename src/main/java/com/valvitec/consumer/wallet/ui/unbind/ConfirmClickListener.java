/*
 * Forwards a confirm click to the owner's ClickCallback when one is set, then dismisses the
 * owner's dialog, so the callback runs while the dialog is still open.
 */
package com.valvitec.consumer.wallet.ui.unbind;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final UnbindDialog owner;

    ConfirmClickListener(UnbindDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onClick(view);
        }
        owner.dialog.dismiss();
    }
}
