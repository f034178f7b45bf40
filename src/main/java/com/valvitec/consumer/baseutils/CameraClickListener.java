/*
 * Handles a tap on the sheet's camera row. A logged-out user is sent to the login flow. A
 * logged-in user gets the permission request screen when the camera permission is missing, and
 * otherwise goes straight to the capture screen. In both logged-in cases the sheet is then
 * dismissed.
 */
package com.valvitec.consumer.baseutils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.permission.PermissionHelper;

class CameraClickListener implements View.OnClickListener
{
  final ActionSheetDialog sheetDialog;

  CameraClickListener(ActionSheetDialog sheetDialog)
  {
    this.sheetDialog = sheetDialog;
  }

  @Override
  public void onClick(View view)
  {
    // The FragmentActivity cast is what openLoginFlow takes; it starts the login flow.
    // The sheet stays open in this case.
    if (!ShoppingMgr.getInstance().isLogin()){
      BuySendManager.getInstance().openLoginFlow((FragmentActivity) this.sheetDialog.activity, 2, 0);
    }else {
      // The same one-element array is used both to check the permission and to request it.
      String[] permissions = new String[] { "android.permission.CAMERA" };
      // 缺少相机权限时先申请权限
      if (PermissionHelper.hasMissingPermission(this.sheetDialog.activity, permissions)) {
        PermissionHelper.startPermissionActivity(this.sheetDialog.activity, 11, 0, permissions);
      } else {
        ShoppingMgr.getInstance().toCaptureActivity((FragmentActivity) this.sheetDialog.activity, 3);
      }
      this.sheetDialog.dialog.dismiss();
    }
  }
}
