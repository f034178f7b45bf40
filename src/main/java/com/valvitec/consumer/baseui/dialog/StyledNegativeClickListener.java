/*
 * Negative button handler for StyledDialogBuilder. It calls the caller's listener first, while the
 * dialog is still showing, then dismisses it; a null listener throws on click.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class StyledNegativeClickListener implements View.OnClickListener {
     final StyledDialogBuilder dialog;
     final View.OnClickListener listener;

     StyledNegativeClickListener(StyledDialogBuilder dialog, View.OnClickListener listener) {
         this.dialog = dialog;
         this.listener = listener;
     }

     @Override
     public void onClick(View v) {
         this.listener.onClick(v);
         this.dialog.dialog.dismiss();
     }
 }
