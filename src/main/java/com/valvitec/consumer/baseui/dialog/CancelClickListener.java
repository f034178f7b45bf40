/*
 * Closes the input dialog built by InputDialogBuilder; updateViews attaches it when no button was
 * set.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
     final InputDialogBuilder dialog;

     CancelClickListener(InputDialogBuilder dialog) {
         this.dialog = dialog;
     }

     @Override
     public void onClick(View v) {
         this.dialog.dialog.dismiss();
     }
 }
