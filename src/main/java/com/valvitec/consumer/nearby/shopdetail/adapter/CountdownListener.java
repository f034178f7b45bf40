package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.ClockListener;
import com.valvitec.consumer.baseui.view.MyDigitalClock;

/**
 * When the countdown ends, the row switches to the end hint and the whole list is refreshed.
 * remainFiveMinutes does nothing.
 */
class CountdownListener implements ClockListener {
	final ShopAdapter owner;

	final TextView endText;
	final MyDigitalClock countdownView;

	CountdownListener(ShopAdapter shopAdapter, TextView endHint,
			MyDigitalClock countdown) {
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
