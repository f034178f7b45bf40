/*
 * Touch listener whose onTouch always returns true, consuming each event before the view's own
 * touch handling runs.
 */
package com.valvitec.game.ui;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchBlocker implements View.OnTouchListener {

    final GameActivity activity;

    ActivityTouchBlocker(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
