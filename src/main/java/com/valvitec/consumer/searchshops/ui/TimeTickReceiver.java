/*
 * Swaps the fragment's hot search words on each system minute tick, so a change of time slot shows
 * within a minute.
 */
package com.valvitec.consumer.searchshops.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每分钟的时间广播：时段变化时换成该时段的热门搜索词
 */
class TimeTickReceiver extends BroadcastReceiver {

	final SearchShopsFragment fragment;

	TimeTickReceiver(SearchShopsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			// The fragment's hotWordTypes is read again at every tick, so changes to it apply on
			// the next minute.
			fragment.applyHotWordsBySlot(fragment.hotWordTypes);
		}
	}
}
