/*
 * The tagged views are found by a depth-first walk in child order. start collects them, creates a
 * Handler and runs a TickRunnable once at once. showTime turns a millisecond remainder into padded
 * fields and calls the CountdownListener's timeEnd when that remainder is not positive. A content
 * observer on system settings is registered when the clock is built, removed on detach and
 * registered again on reattach.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Countdown clock that writes hours, minutes and seconds into the child
 * TextViews tagged "tag_time".
 */
public class BmsDigitalClock extends LinearLayout {

	Calendar calendar;

	private String format;

	private ClockContentObserver settingsObserver;

	/**
	 * Cleared on attach; set on detach or through setTickerStopped.
	 */
	boolean tickerStopped = false;

	Handler handler;
	Runnable tickTask;
	
	long startTime = 0;

	CountdownListener clockListener;

	List<TextView> timeViews;

	public BmsDigitalClock(Context context) {
		super(context);
		initClock(context);
	}

	public BmsDigitalClock(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initClock(context);
	}

	/**
	 * Pads only one-character strings, so 5 becomes 05 while 100 stays 100.
	 */
	private static String padTwoDigits(String input) {
		switch (input.length()) {
		case 1:
			return "0" + input;
		default:
			return input;
		}
	}

	final void updateFormat() {
		if (get24HourMode()) {
			format = "k:mm";
		} else {
			format = "h:mm aa";
		}
	}

	private void initClock(Context context) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		settingsObserver = new ClockContentObserver(this);
		getContext()
				.getContentResolver()
				.registerContentObserver(Settings.System.CONTENT_URI, true,
						settingsObserver);

		updateFormat();
	}
	/**
	 * Recurses into every ViewGroup and checks the tag only on leaf views, so a tagged ViewGroup
	 * is never collected; each tagged leaf must be a TextView or the cast fails.
	 */
	private void collectTimeViews(ViewGroup root) {
		int childCount = root.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = root.getChildAt(i);
			if (v instanceof ViewGroup) {
				collectTimeViews((ViewGroup) v);
			} else {
				Object tag = v.getTag();
				if ("tag_time".equals(tag))
					timeViews.add((TextView) v);
			}

		}
	}

	
	public static String[] formatDuration(long durationSeconds) {
		String[] time=new String[3];
		// Number of hours
		long displaysh = durationSeconds / 3600;
		// Remaining number of minutes left over
		long displaysv = (durationSeconds % (24 * 3600) % 3600) / 60; // minute
		// Calculate the remaining seconds
		long displayse = (durationSeconds % (24 * 3600) % 3600) % 60;
		// Hours are not wrapped at a day, but minutes and seconds are: 90061 s gives 25, 01 and
		// 01.
		String hours = String.valueOf(displaysh);
		String minutes = String.valueOf(displaysv);
		String seconds = String.valueOf(displayse);
		hours = padTwoDigits(hours);
		minutes = padTwoDigits(minutes);
		seconds = padTwoDigits(seconds);
		time[0]=hours;
		time[1]=minutes;
		time[2]=seconds;
		return time;

	}


	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	public void start(long duration,long startTime,boolean buySimle){
		this.startTime = startTime;
		timeViews = new ArrayList<TextView>();
		collectTimeViews(this);
		handler = new Handler();
		tickTask = new TickRunnable(this,startTime,duration,buySimle);
		// The first tick runs synchronously on the calling thread.
		tickTask.run();
	}
	
	public void showTime(long duration,boolean buySimle){
		timeViews = new ArrayList<TextView>();
		collectTimeViews(this);
		duration = duration / 1000;//时间差
		
		// A non-positive remainder reports the end to clockListener, which must be set by then,
		// and its absolute value is what gets displayed.
		if (duration <= 0){
			duration = -duration;
			clockListener.timeEnd();
		} 
		
		if (!buySimle) {
			String[] time=formatDuration(duration);
			
			for (int i = 0; i < 3; i++) {
				// Indices 0, 1 and 2 are the first three tagged views, so the layout needs at
				// least three; with buySimle only the third is written, showing total seconds
				// followed by a double quote.
				timeViews.get(i).setText(time[i]);
			}
		}else{
			timeViews.get(2).setText(duration + "\"");
		}
	}
		
	

	@Override
	protected void onAttachedToWindow() {
		tickerStopped = false;
		super.onAttachedToWindow();
		handler = new Handler();
		if (settingsObserver == null) {
			initClock(getContext());
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		tickerStopped = true;
		if (settingsObserver != null) {
			getContext().getContentResolver()
					.unregisterContentObserver(settingsObserver);
			// Nulling it lets onAttachedToWindow see that the observer must be registered again.
			settingsObserver = null;
		}
	}

	public void setClockListener(CountdownListener clockListener) {
		this.clockListener = clockListener;
	}

	public void setTickerStopped(boolean tickerStopped) {
		this.tickerStopped = tickerStopped;
	}

}
