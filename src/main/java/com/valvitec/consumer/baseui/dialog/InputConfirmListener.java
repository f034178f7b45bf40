/*
 * Confirm handler for InputDialogBuilder: copies the edit field's text into the builder's
 * inputText and hands it to the callback when one was given. It dismisses the dialog either way.
 */
package com.valvitec.consumer.baseui.dialog;

import android.view.View;

class InputConfirmListener implements View.OnClickListener {
     final InputDialogBuilder dialog;
     final InputCallback callback;

     InputConfirmListener(InputDialogBuilder dialog, InputCallback callback) {
         this.dialog = dialog;
         this.callback = callback;
     }

     @Override
     public void onClick(View v) {
         this.dialog.inputText = this.dialog.inputField.getText().toString();
         if(this.callback != null) {
             this.callback.onConfirm(this.dialog.inputText);
         }

         this.dialog.dialog.dismiss();
     }
 }
