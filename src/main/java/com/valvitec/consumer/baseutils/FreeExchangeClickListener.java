package com.valvitec.consumer.baseutils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.ui.FreeExchangeActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;

class FreeExchangeClickListener implements View.OnClickListener
{
  final ActionSheetDialog sheetDialog;

  FreeExchangeClickListener(ActionSheetDialog sheetDialog)
  {
    this.sheetDialog = sheetDialog;
  }

  @Override
  public void onClick(View view)
  {
    // The cast is what openLoginFlow takes; it starts the login flow. It fails unless the
    // activity is a FragmentActivity. The sheet stays open.
    if (!ShoppingMgr.getInstance().isLogin()) {
        BuySendManager.getInstance().openLoginFlow((FragmentActivity)this.sheetDialog.activity, 2, 0);
    } else { // is logged in
        Intent intent = new Intent((FragmentActivity) this.sheetDialog.activity, FreeExchangeActivity.class);
        this.sheetDialog.activity.startActivity(intent);
        // The sheet closes only after the exchange screen has been started.
        this.sheetDialog.dialog.dismiss();
    }

  }
}
