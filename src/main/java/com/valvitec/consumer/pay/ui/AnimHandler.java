/*
 * On any message, attaches a new end listener to the activity's slide-up animation and starts it
 * on the floating view; the end of the animation re-enables the address layouts.
 */
package com.valvitec.consumer.pay.ui;

import android.os.Handler;
import android.os.Message;

class AnimHandler extends Handler {
    final PlaceanorderActivity activity;

    AnimHandler(PlaceanorderActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.slideUpAnimation.setAnimationListener(new AnimEndListener(this));
        activity.floatingView.startAnimation(activity.slideUpAnimation);
    }
}
