/*
 * Dismisses the owning sheet's dialog when the cancel text is tapped, and changes no other state.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final ActionSheetDialog sheetDialog;

  DismissClickListener(ActionSheetDialog sheetDialog)
  {
    this.sheetDialog = sheetDialog;
  }

  @Override
  public void onClick(View view)
  {
    this.sheetDialog.dialog.dismiss();
  }
}
