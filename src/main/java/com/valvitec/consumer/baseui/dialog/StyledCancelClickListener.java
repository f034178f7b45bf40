/*
 * Closes the StyledDialogBuilder dialog; updateViews attaches it to the positive button when no
 * button was set.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class StyledCancelClickListener implements View.OnClickListener {
     final StyledDialogBuilder dialog;

     StyledCancelClickListener(StyledDialogBuilder dialog) {
         this.dialog = dialog;
     }

     @Override
     public void onClick(View v) {
         this.dialog.dialog.dismiss();
     }
 }
