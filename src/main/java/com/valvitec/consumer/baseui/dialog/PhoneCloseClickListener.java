/*
 * Close button handler for PhoneListDialog; it dismisses the dialog that show created, so show
 * must have run first.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class PhoneCloseClickListener implements View.OnClickListener {
     final PhoneListDialog dialog;

     PhoneCloseClickListener(PhoneListDialog dialog) {
         this.dialog = dialog;
     }

     @Override
     public void onClick(View v) {
         this.dialog.dialog.dismiss();
     }
 }
