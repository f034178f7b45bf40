/*
 * Handles the end of the detail page's countdown clock. When time runs out it hides the clock,
 * shows the ended text, makes the buy button unclickable and refreshes both spec grids. The
 * five-minute warning does nothing.
 */
package com.valvitec.berserk.ui;

import com.valvitec.berserk.view.CustomDigitalClock;
import android.view.View;

import com.valvitec.consumer.R;

/**
 * 监听计时器
 */
class ClockEndListener implements CustomDigitalClock.ClockListener {
	/**
	 * Holds the page so the callbacks can reach its package-private clock, text, button and spec
	 * adapters.
	 */
	final GrouponDetailActivity outerActivity;

	ClockEndListener(GrouponDetailActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void timeEnd() {
		// 倒计时结束
		outerActivity.countdownClock.setVisibility(View.GONE);
		outerActivity.countdownEndText.setVisibility(View.VISIBLE);
		outerActivity.countdownEndText.setText(outerActivity.getResources().getString(R.string.groupon_counting_down_end));
		outerActivity.buyButton.setClickable(false);
		outerActivity.buyButton.setBackgroundResource(R.drawable.btn_disable);
		// Both spec grids are redrawn only after the buy button has been disabled.
		outerActivity.spec1Adapter.notifyDataSetChanged();
		outerActivity.spec2Adapter.notifyDataSetChanged();
	}

	@Override
	public void remainFiveMinutes() {
		//还有五分钟

	}
}
