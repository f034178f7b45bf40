/*
 * Calls BmsDigitalClock.updateFormat whenever the observed content changes, and delivers the
 * callback through a Handler on the thread that built the observer.
 */
package com.valvitec.consumer.baseui.view;

import android.database.ContentObserver;
import android.os.Handler;

class ClockContentObserver extends ContentObserver {
	final BmsDigitalClock clock;

	public ClockContentObserver(BmsDigitalClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public void onChange(boolean selfChange) {
		clock.updateFormat();
	}
}
