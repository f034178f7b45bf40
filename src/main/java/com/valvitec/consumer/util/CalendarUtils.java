/*
 * Builds date labels for a two-week strip starting today and a list of seven weekday names
 * starting with today's. It also formats timestamps given in seconds as dates in the Asia/Shanghai
 * zone. Month names come from the months table, indexed from 0 like Calendar.MONTH.
 */
package com.valvitec.consumer.util;

import com.valvitec.consumer.bean2.DayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 获取日期的工具类
 */
public class CalendarUtils {

	// 周
	private static String[] weeks = { "一", "二", "三", "四", "五", "六", "日", "一",
			"二", "三", "四", "五", "六" };
	// 月
	private static String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月",
			"8月", "9月", "10月", "11月", "12月" };


	/**
	 * 获取一个包含14个日期的数据
	 */
	public static List<DayBean> getCalendarData() {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.get(Calendar.DAY_OF_WEEK);
		int month = mCalendar.get(Calendar.MONTH);// 获取月份
		int cDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取日数
		mCalendar.get(Calendar.YEAR);// 获取年份
		mCalendar.getMaximum(Calendar.YEAR);
		mCalendar.roll(Calendar.DAY_OF_MONTH, 0);
		mCalendar.get(Calendar.MONTH);// 获取当前日期月份
		mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前日期天数
		int mTotalDay = mCalendar.getActualMaximum(Calendar.DATE);// 获得本月的最后一天

		List<DayBean> list = new ArrayList<DayBean>();

		// The list always holds 14 days. If at least 14 days remain, only this month is used;
		// otherwise the days up to the month's end come first and the count is topped up from day
		// 1 of the next month. For example, on the 25th of a 30-day month num is 5, giving days 25
		// to 30 and then 1 to 8.
		if (mTotalDay - cDay >= 14) {
			for (int day = cDay; day < cDay + 14; day++) {
				if (day == cDay) {
					list.add(new DayBean(month(month), String.valueOf(day)));
				} else {
					list.add(new DayBean(month(month), String.valueOf(day)));
				}

			}
		} else {
			// 如果到了下一个月的15时间之内 则需要加上下个月的日期
			int num = mTotalDay - cDay;
			for (int day = cDay; day <= mTotalDay; day++) {
				if (day == cDay) {
					list.add(new DayBean(month(month), String.valueOf(day)));
				} else {
					list.add(new DayBean(month(month), String.valueOf(day)));
				}

			}

			for (int j = 1; j < 14 - num; j++) {
				if (j == 1) {
					// December is month 11, so the next month wraps to index 0, 1月.
					if (month + 1 >= 12) {
						list.add(new DayBean(month(0), String.valueOf(j)));
					} else {
						list.add(new DayBean(month(month + 1), String.valueOf(j)));
					}

				} else {
					if (month + 1 >= 12) {
						list.add(new DayBean(month(0), String.valueOf(j)));
					} else {
						list.add(new DayBean(month(month + 1), String.valueOf(j)));
					}

				}

			}

		}

		return list;
	}

	private static String month(int i) {
		return months[i];
	}

	public static String[] week() {
		Calendar mCalendar = Calendar.getInstance();
		int index = mCalendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so mapping Sunday to 8 makes index minus
		// 2 today's position in weeks. Monday starts at 0 and Sunday at 6, and seven entries from
		// either stay inside the table.
		if (index == 1) {
			index = 8;
		}
		String[] Re = new String[7];
		int j = 0;
		for (int i = index - 2; j < 7; i++) {
			Re[j] = weeks[i];
			j++;
		}
		return Re;
	}
	/**
	 * 将时间戳转为时间
	 * @param time 时间戳
	 */
	public static String getStringTimeForTimeLine(String time) {
		// The formatter is given the Asia/Shanghai zone directly, so the process-wide default
		// time zone is left as it is.
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		// The input is a count of seconds as text, turned into milliseconds; text that is not a
		// number makes Long.parseLong throw NumberFormatException.
		Long timestamp = Long.parseLong(time)*1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		sdf.setTimeZone(tz);
		String date = sdf.format(new Date(timestamp));
		return date;
	}
	
	/**
	 * Uses the same conversion but returns only the four-digit year; the month and day variants
	 * below return two digits with a leading zero, such as 03.
	 */
	public static String getYearByTime(String time){
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		Long timestamp = Long.parseLong(time)*1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		sdf.setTimeZone(tz);
		String year = sdf.format(new Date(timestamp));
		return year;
	}
	
	public static String getMonthByTime(String time){
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		Long timestamp = Long.parseLong(time)*1000;
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		sdf.setTimeZone(tz);
		String month = sdf.format(new Date(timestamp));
		return month;
	}
	
	public static String getDayByTime(String time){
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		Long timestamp = Long.parseLong(time)*1000;
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		sdf.setTimeZone(tz);
		String day = sdf.format(new Date(timestamp));
		return day;
	}


}
