/*
 * Reacts to the countdown clock on the coupon detail screen. When time runs out it hides the clock
 * and its label, shows the hint text, and greys out both buy buttons. The five-minute callback
 * does nothing.
 */
package com.valvitec.consumer.specialoffer;

import android.view.View;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.R;

/**
 * 团购券秒杀倒计时事件处理
 * */
class CouponDetailClockListener implements CustomDigitalClock.ClockListener{
    final CouponDetailActivity activity;
    
    CouponDetailClockListener(CouponDetailActivity activity) {
           this.activity = activity;
    }
/**
 * 团购券失效，给出失效提示
 * */
    public void timeEnd() {
    	this.activity.countdownClock.setVisibility(View.GONE);
    	this.activity.clockLabelText.setVisibility(View.GONE);
        this.activity.hintText.setVisibility(View.VISIBLE);
        // The buttons are made unclickable as well as greyed, so taps on them no longer reach
        // their click handling.
        this.activity.buyBtn.setClickable(false);
        this.activity.buyBtn.setBackgroundResource(R.drawable.common_button_gray_normal);
        this.activity.bottomBuyBtn.setClickable(false);
        this.activity.bottomBuyBtn.setBackgroundResource(R.drawable.common_button_gray_normal);
    }

	@Override
	public void remainFiveMinutes() {
	}
}
