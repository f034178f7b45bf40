/*
 * Wraps the InputDialogBuilder positive button listener: runs the caller's listener first, then
 * dismisses the dialog. The listener must not be null.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class DismissingClickListener implements View.OnClickListener {
     final InputDialogBuilder dialog;
     final View.OnClickListener listener;

     DismissingClickListener(InputDialogBuilder dialog, View.OnClickListener listener) {
         this.dialog = dialog;
         this.listener = listener;
     }

     @Override
     public void onClick(View v) {
         this.listener.onClick(v);
         this.dialog.dialog.dismiss();
     }
 }
