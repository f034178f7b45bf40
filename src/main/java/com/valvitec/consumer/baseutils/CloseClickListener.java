package com.valvitec.consumer.baseutils;

import android.view.View;

/**
 * Dismisses the sheet from the extra row, which show() hides.
 */
class CloseClickListener
  implements View.OnClickListener
{
  final ActionSheetDialog sheetDialog;

  CloseClickListener(ActionSheetDialog paramActionSheetDialog)
  {
    this.sheetDialog = paramActionSheetDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.sheetDialog.dialog.dismiss();
  }
}
