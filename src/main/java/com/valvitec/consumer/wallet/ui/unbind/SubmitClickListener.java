/*
 * Does the same as the confirm listener: passes the click to the owner's ClickCallback if one is
 * set, then dismisses the owner's current dialog.
 */
package com.valvitec.consumer.wallet.ui.unbind;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final UnbindDialog owner;

    SubmitClickListener(UnbindDialog dialog) {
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
