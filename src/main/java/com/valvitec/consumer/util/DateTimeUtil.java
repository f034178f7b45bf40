/*
 * Formats dates through DateUtils2.formatUnixTime, passing it a fixed year-month-day pattern.
 */
package com.valvitec.consumer.util;

import com.valvitec.datetime.DateUtils2;

/**
 * 日期显示工具
 */
public class DateTimeUtil {

	/**
	 * Unix时间戳（秒）显示为 年-月-日，空值显示空串
	 */
	public static String getFormat2(String time) {
		return DateUtils2.formatUnixTime(time, "yyyy-MM-dd");
	}
}
