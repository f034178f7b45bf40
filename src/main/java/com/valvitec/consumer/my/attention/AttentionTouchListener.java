/*
 * Watches drags on the attention list to tell vertical movement from horizontal, without consuming
 * any event.
 */
package com.valvitec.consumer.my.attention;

import android.view.MotionEvent;
import android.view.View;

class AttentionTouchListener implements View.OnTouchListener {

  private float downX;
  private float downY;
  final AttentionShopActivity activity;
  
  AttentionTouchListener(AttentionShopActivity a) {
    activity = a;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      downX = event.getX();
      downY = event.getY();
      break;
    case MotionEvent.ACTION_MOVE:
      // Compares movement since ACTION_DOWN. Down at (10,10) then a move to (14,40) gives 30 > 4,
      // so setRefreshDate(true); a move to (60,15) gives 5 < 50, so false. Equal distances count
      // as horizontal.
      if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX))
        activity.refreshLayout.setRefreshDate(true);
      else
        activity.refreshLayout.setRefreshDate(false);
      break;
    case MotionEvent.ACTION_CANCEL:
        break;
    case MotionEvent.ACTION_UP:
        break;
    default:
        break;
    }
    // Returning false leaves every event to the list itself.
    return false;
  }

}
