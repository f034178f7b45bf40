/*
 * A countdown display built on DigitalClock: setEndTime stores a target time and an offset added
 * to the device clock, then renders once. onAttachedToWindow starts a ticker that re-renders on
 * each uptime-second boundary. Each render shows the remaining time via dealTime, calls
 * remainFiveMinutes in the second exactly 300 s before the end, and at zero shows the end text,
 * stops ticking and calls timeEnd. textLis receives a copy of each shown text. mClockListener is
 * called without a null check, so setClockListener must come before either event can occur.
 */
package com.valvitec.berserk.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/**
 * 继承DigitalClock自定义倒计时,每秒刷新一次,显示格式见dealTime方法
 */
public class CustomDigitalClock extends DigitalClock {

	Calendar mCalendar;
	private String mFormat;
	private FormatChangeObserver mFormatChangeObserver;

	private Runnable mTicker;
	private Handler mHandler;

	private boolean mTickerStopped = false;
	private ClockListener mClockListener;

	interface TextLis {
		void onText(String str);
	}

	private TextLis textLis;

	public TextLis getTextLis() {
		return textLis;
	}

	public void setTextLis(TextLis textLis) {
		this.textLis = textLis;
	}

	public CustomDigitalClock(Context context) {
		super(context);
		initClock(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}

		mFormatChangeObserver = new FormatChangeObserver();
		// Registration happens here and again on attach; the unregister call on attach keeps the
		// observer from being registered twice.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);

		setFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		mTickerStopped = false;
		super.onAttachedToWindow();
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		// A new Handler is bound to the thread that attaches the view, which is the UI thread, so
		// ticks may touch the view.
		mHandler = new Handler();

		/**
		 * requests a tick on the next hard-second boundary
		 */
		mTicker = new Runnable() {
			public void run() {
				if (mTickerStopped)
					return;

				// Adding cha shifts the device time; endTime must be a millisecond value on the
				// same scale.
				long realTime = System.currentTimeMillis() + cha;
				// Whole seconds are compared, so the callback fires only on a tick that lands in
				// that exact second; for example, an endTime of 1,000,000 ms fires while realTime
				// is 700,000 to 700,999 ms.
				if (realTime / 1000 == endTime / 1000 - 300) {
					mClockListener.remainFiveMinutes();
				}

				// Integer division truncates toward zero, so anything from -999 ms to 999 ms left
				// gives 0 and takes the end branch.
				long longTime = (endTime - realTime) / 1000;
				if (longTime == 0) {
					CustomDigitalClock.this.setText("倒计时已结束");
					if (textLis != null) {
						textLis.onText("倒计时已结束");
					}
					// Calling onDetachedFromWindow stops ticking and unregisters the observer
					// while the view stays on screen.
					CustomDigitalClock.this.onDetachedFromWindow();
					mClockListener.timeEnd();

				} else if (longTime < 0) {
					CustomDigitalClock.this.setText("");
					if (textLis != null) {
						textLis.onText("倒计时已结束");
					}
				} else {
					CustomDigitalClock.this.setText(dealTime(longTime));
					if (textLis != null) {
						textLis.onText(getText().toString());
					}
				}
				invalidate();

				long now = SystemClock.uptimeMillis();
				// The next tick is rounded up to the next full uptime second; for example, now =
				// 12345 gives next = 13000.
				long next = now + (1000 - now % 1000);

				mHandler.postAtTime(mTicker, next);
			}
		};
		// Running the ticker at once renders immediately instead of waiting up to a second.
		mTicker.run();
	}

	/**
	 * 
	 * @param time
	 *            剩余的秒数
	 * @return 小时:分:秒 格式的字符串
	 */
	public static String dealTime(long time) {
		// timeStrFormat pads each part to two digits, but hours over 99 keep all their digits, so
		// 360000 s gives "100:00:00".
		StringBuffer returnString = new StringBuffer();
		long day = 0;
		long hour = 0;
		long minute = 0;
		long second = 0;
		// Days are folded into the hours, so 90061 s (1 d 1 h 1 min 1 s) gives "25:01:01".
		day = time / (60 * 60 * 24);
		hour = time / (60 * 60);
		minute = (time % (60 * 60 * 24) % (60 * 60)) / 60;
		second = (time % (60 * 60 * 24) % (60 * 60)) % 60;
		String dayStr = String.valueOf(day);
		String hourStr = timeStrFormat(String.valueOf(hour));
		String minuteStr = timeStrFormat(String.valueOf(minute));
		String secondStr = timeStrFormat(String.valueOf(second));

		returnString.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
		return returnString.toString();
	}
	
	/**
	 * Only single-character strings get a leading zero; longer ones are returned unchanged.
	 */
	private static String timeStrFormat(String timeStr){
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;	
		default:
			break;
		}
		return timeStr;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both the flag and removeCallbacks are needed: the flag stops a tick already running from
		// rescheduling itself, and removeCallbacks drops the one already queued.
		mTickerStopped = true;
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	private static final String m12 = "h:mm aa";
	private static final String m24 = "k:mm";
	private long endTime;

	long cha = 0;

	/**
	 * 设置完成时间和中间的差值
	 * 
	 * @param endtime
	 *            完成时间
	 * @param cha
	 *            中间的差值
	 */
	public void setEndTime(long endtime, long cha) {
		// This does one render without scheduling; further renders come from the ticker started on
		// attach. Here, mHandler may still be null, which onDetachedFromWindow tolerates.
		this.endTime = endtime;
		this.cha = cha;
		long realTime = System.currentTimeMillis() + this.cha;
		if (realTime / 1000 == endtime / 1000 - 300) {
			mClockListener.remainFiveMinutes();
		}

		long longTime = (endTime - realTime) / 1000;
		if (longTime == 0) {
			CustomDigitalClock.this.setText("倒计时已结束");
			if (textLis != null) {
				textLis.onText("倒计时已结束");
			}
			CustomDigitalClock.this.onDetachedFromWindow();
			mClockListener.timeEnd();

		} else if (longTime < 0) {
			CustomDigitalClock.this.setText("");
			if (textLis != null) {
				textLis.onText("倒计时已结束");
			}
		} else {
			CustomDigitalClock.this.setText(dealTime(longTime));
			if (textLis != null) {
				textLis.onText(getText().toString());
			}
		}
		invalidate();
	}

	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	private void setFormat() {
		if (get24HourMode()) {
			mFormat = m24;
		} else {
			mFormat = m12;
		}
	}

	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			// The observer's Handler delivers onChange on the thread that built the view.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}

	/**
	 * 时间监听
	 * 
	 */
	public interface ClockListener {
		/**
		 * 时间到了
		 */
		void timeEnd();

		/**
		 * 剩余5分钟
		 */
		void remainFiveMinutes();
	}

	/**
	 * 停止或重新开始每秒的刷新
	 */
	public void setTickerStopped(boolean stopped) {
		// Restarting first removes any queued tick so that two tick chains do not run; stopping
		// only sets the flag, and the next tick then returns without rescheduling.
		mTickerStopped = stopped;
		if (!stopped && mHandler != null) {
			mHandler.removeCallbacks(mTicker);
			mTicker.run();
		}
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

}
