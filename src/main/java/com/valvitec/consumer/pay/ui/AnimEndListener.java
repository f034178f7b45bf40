/*
 * Re-enables the three address option layouts of PlaceanorderActivity only once the slide-up
 * animation on its floating view has finished, and logs that it ended.
 */
package com.valvitec.consumer.pay.ui;

import android.view.animation.Animation;

import com.valvitec.log.Logger;

class AnimEndListener implements Animation.AnimationListener {
    final AnimHandler handler;

    AnimEndListener(AnimHandler thiz) {
        handler = thiz;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.info("==>上升动画结束");
        handler.activity.storeAddressLayout.setEnabled(true);
        handler.activity.selectAddressLayout.setEnabled(true);
        handler.activity.addNewAddressLayout.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
