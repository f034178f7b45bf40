/*
 * Converts a Unix timestamp string into calendar fields and zero-padded hour and minute strings,
 * using the device's default time zone. The constructor calls setTime, which fills in every field.
 */
package com.valvitec.consumer.shopping.seckill.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * 利用Unix时间表示日期和时间
 */
public class WzDate {
	public String strHour, strMinute;
	public int year, month, day, hour, minute, second;

	public WzDate(String time){
		setTime(time);
	}
	
    //定义时间格式化规则  
  	private static String timeStrFormat(String timeStr) {  
  		// Pads only single-character input, so "7" becomes "07"; longer strings pass through
  		// unchanged.
  		switch(timeStr.length()){  
  		   case 1:  
  		    timeStr = "0" + timeStr;  
  		   break;  
  		}  
  		return timeStr;  
  	} 
  	/**
  	 * 设置时间，time为10位秒数或毫秒数
  	 * @param time 时间戳字符串
  	 */
	public void setTime(String time) {

		Calendar calendar = Calendar.getInstance();
		try {
			// Ten digits are taken as seconds and turned into milliseconds by appending three
			// zeros; any other length is parsed as milliseconds.
			if(time.length() == 10){
				calendar.setTime(new Date(Long.parseLong(time+"000")));
			}else{
				calendar.setTime(new Date(Long.parseLong(time)));
			}
		} catch (Exception e) {

		}
		// If parsing fails, including for a null time, the calendar keeps the current time, so
		// every field then describes the present moment.
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added to get a value from 1 to 12.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		
		strHour = timeStrFormat(calendar.get(Calendar.HOUR_OF_DAY)+"");
		strMinute = timeStrFormat(calendar.get(Calendar.MINUTE)+"");
	}
	
}
