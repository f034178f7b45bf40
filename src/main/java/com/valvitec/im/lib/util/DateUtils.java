/*
 * Formats a timestamp relative to the device's current day. Days are compared by calendar year and
 * day-of-year, not by elapsed hours.
 */
package com.valvitec.im.lib.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息和订单列表的时间显示：今天显示时间，昨天显示“昨天 时间”，今年显示月日，更早显示年月日
 */
public class DateUtils {

	public static String getTimestampString(Date date, Context context) {
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		String pattern;
		if (sameDay(then, now)) {
			pattern = "HH:mm";
		} else {
			// Steps now back one day to test for yesterday. When today is the first day of a year,
			// this also moves now into the previous year.
			now.add(Calendar.DAY_OF_YEAR, -1);
			if (sameDay(then, now))
				return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
			// Restores today before the year check, so a date from the last day of the previous
			// year, viewed two days into the new year, still shows its year.
			now.add(Calendar.DAY_OF_YEAR, 1);
			pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日 HH:mm" : "yyyy年M月d日";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
