/*
 * Month text and day text for one booking calendar cell, fixed at construction since there are no
 * setters.
 */
package com.valvitec.consumer.bean2;

/**
 * 预约日历的一天：月份文字和日
 */
public class DayBean {
	private String month;
	private String day;

	public DayBean(String month, String day) {
		this.month = month;
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}
}
