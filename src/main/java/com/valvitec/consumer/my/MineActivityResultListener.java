/*
 * Passes activity results to the owning fragment. A RESULT_OK for request code 2002, 2007 or 2016
 * makes it reload user info, and every other code or result is ignored.
 */
package com.valvitec.consumer.my;

import android.app.Activity;
import android.content.Intent;

import com.valvitec.consumer.mainui.ActivityResultListener;

class MineActivityResultListener implements ActivityResultListener {
  
  final MineNewFragment fragment;
  
  MineActivityResultListener(MineNewFragment f) {
    fragment = f;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case 2002:
      case 2007:
      case 2016:
        fragment.refreshUserInfo();
        break;
      }
    }
  }

}
