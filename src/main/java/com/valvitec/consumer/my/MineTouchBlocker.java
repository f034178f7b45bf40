/*
 * Consumes every touch event by returning true, so the view's own touch handling never runs.
 */
package com.valvitec.consumer.my;

import android.view.MotionEvent;
import android.view.View;

class MineTouchBlocker implements View.OnTouchListener {

  final MineNewFragment fragment;
  
  MineTouchBlocker(MineNewFragment f) {
    fragment = f;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }

}
