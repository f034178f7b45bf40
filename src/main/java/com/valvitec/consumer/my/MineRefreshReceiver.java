/*
 * Makes the fragment refresh its unread count on every broadcast it receives, without reading the
 * intent.
 */
package com.valvitec.consumer.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineRefreshReceiver extends BroadcastReceiver {

  final MineNewFragment fragment;
  
  MineRefreshReceiver(MineNewFragment f) {
    fragment= f;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.refreshUnreadCount();
  }

}
