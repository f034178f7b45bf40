/*
 * Handles the retry button by rerunning the first-page load, which checks the network again before
 * sending anything.
 */
package com.valvitec.consumer.my.attention;

import android.view.View;

class AttentionRetryListener implements View.OnClickListener {

  final AttentionShopActivity activity;

  AttentionRetryListener(AttentionShopActivity a) {
    activity = a;
  }

  @Override
  public void onClick(View v) {
    activity.processLogic();
  }

}
