package com.valvitec.consumer.wallet.ui.unbind;

import android.view.View;

/**
 * Closes the owner's dialog on click without telling the ClickCallback; UnbindDialog attaches it
 * to the cancel text only.
 */
class DismissClickListener implements View.OnClickListener {

    final UnbindDialog owner;

    DismissClickListener(UnbindDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
