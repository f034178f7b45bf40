/*
 * Handles the end of the detail screen's countdown. It writes the expired hint into the activity's
 * expiredText and hides the clock; the five-minute callback does nothing.
 */
package com.valvitec.consumer.specialoffer;

import com.valvitec.berserk.view.CustomDigitalClock;
import android.view.View;

import com.valvitec.consumer.R;

class CouponDetailCordClockListener implements CustomDigitalClock.ClockListener {

	
	final CouponDetailCordActivity activity;
	
	CouponDetailCordClockListener(CouponDetailCordActivity activity){
		this.activity=activity;
	}
	//团购券失效，给出失效提示
	public void timeEnd() {
		activity.expiredText.setText(activity.getResources().getString(R.string.coupon_detail_clock_expired_hint));
		activity.countdownClock.setVisibility(View.GONE);
	}

	@Override
	public void remainFiveMinutes() {
	}
}
