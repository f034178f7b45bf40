package com.valvitec.consumer.baseui.view;

import android.os.SystemClock;

/**
 * BmsDigitalClock的每秒刷新：剩余时间 = duration - (当前时间 - startTime)，单位毫秒；
 * 到时后不再刷新，时钟停止（tickerStopped）时也不再刷新
 */
class TickRunnable implements Runnable {
	final BmsDigitalClock clock;
	final long startTime;
	final long duration;
	final boolean buySimle;

	TickRunnable(BmsDigitalClock clock, long startTime, long duration, boolean buySimle) {
		this.clock = clock;
		this.startTime = startTime;
		this.duration = duration;
		this.buySimle = buySimle;
	}

	@Override
	public void run() {
		if (clock.tickerStopped) {
			return;
		}
		long remain = duration - (System.currentTimeMillis() - startTime);
		clock.showTime(remain, buySimle);
		if (remain / 1000 <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		clock.handler.postAtTime(this, now + (1000 - now % 1000));
	}
}
