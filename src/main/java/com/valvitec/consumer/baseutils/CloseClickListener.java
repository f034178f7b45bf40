/*
 * Dismisses the owning sheet's dialog when its extra row is tapped, and changes nothing else.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final ActionSheetDialog sheetDialog;

  CloseClickListener(ActionSheetDialog sheetDialog)
  {
    this.sheetDialog = sheetDialog;
  }

  @Override
  public void onClick(View view)
  {
    this.sheetDialog.dialog.dismiss();
  }
}
