/*
 * Starts a countdown in CustomDigitalClock from a number of remaining seconds.
 */
package com.valvitec.consumer.view2;

import android.content.Context;
import android.util.AttributeSet;

import com.valvitec.berserk.view.CustomDigitalClock;

/**
 * 按剩余秒数倒计时的时钟，时间到或剩余5分钟时通知ClockListener
 */
public class MyDigitalClockDay extends CustomDigitalClock {

	public MyDigitalClockDay(Context context) {
		super(context);
	}

	public MyDigitalClockDay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param restSeconds 距离结束的秒数
	 */
	public void setEndTime(long restSeconds) {
		// Turns the seconds into an absolute end time in milliseconds, so 90 becomes now plus
		// 90000.
		setEndTime(System.currentTimeMillis() + restSeconds * 1000, 0);
	}
}
