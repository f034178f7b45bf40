/*
 * Forwards clicks on the dialog's callback area to the owner's ClickCallback without dismissing
 * the dialog; nothing happens while no callback is set.
 */
package com.valvitec.consumer.wallet.ui.unbind;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {

    final UnbindDialog owner;

    CallbackClickListener(UnbindDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onClick(view);
        }
    }
}
