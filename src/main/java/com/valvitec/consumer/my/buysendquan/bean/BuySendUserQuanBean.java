/*
 * Data holder with a single image URL string field.
 */
package com.valvitec.consumer.my.buysendquan.bean;

/**
 * 抵价券视图
 */
public class BuySendUserQuanBean {

	public String img_url; 
}
