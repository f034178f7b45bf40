/*
 * Runs when a row's countdown clock reaches its end. It hides the clock and shows the end hint
 * with the offer-ended text. It then asks the owning ShopAdapter to rebind its rows. The
 * five-minute warning does nothing.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

class CountdownListener implements CustomDigitalClock.ClockListener {
	final ShopAdapter owner;

	final TextView endText;
	final CustomDigitalClock countdownView;

	CountdownListener(ShopAdapter shopAdapter, TextView endHint,
			CustomDigitalClock countdown) {
		this.owner = shopAdapter;
		this.endText = endHint;
		this.countdownView = countdown;
	}

	@Override
	public void timeEnd() {
		endText.setText("[优惠已结束]");
		countdownView.setVisibility(View.INVISIBLE);
		endText.setVisibility(View.VISIBLE);
		owner.notifyDataSetChanged();
		
	}

	@Override
	public void remainFiveMinutes() {
	}
}
