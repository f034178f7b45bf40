/*
 * Handles the expiry of one list row's countdown. It writes the expired text into that row's text
 * view, hides the row's clock, shows the text and asks the adapter to redraw.
 */
package com.valvitec.consumer.specialoffer;

import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;

class CouponItemClockListener implements CustomDigitalClock.ClockListener {
	/**
	 * The clock and text view are captured when the listener is created, so timeEnd changes the
	 * views of the row that attached it.
	 */
	final CustomDigitalClock clock;
	 final TextView timeView;
     final CouponListAdapter adapter;
	CouponItemClockListener(CouponListAdapter adapter,TextView expiredText, CustomDigitalClock counterView){
		this.adapter=adapter;
		this.timeView=expiredText;
		this.clock=counterView;
	}

	@Override
	public void timeEnd() {
		// 团购券失效，给出失效提示
		 timeView.setText(adapter.context.getResources().getString(R.string.coupon_detail_clock_expired));
		 clock.setVisibility(View.GONE);
		 timeView.setVisibility(View.VISIBLE);
		 adapter.notifyDataSetChanged();
	}

	@Override
	public void remainFiveMinutes() {
	}
}
