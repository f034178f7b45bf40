/*
 * Mutable record of seven public string fields, used without accessors.
 */
package com.valvitec.consumer.shopping.bean;

public class ShopDisBean {
	public String tag;
	public String time;
	public String shopname;
	public String img;
	public String infomation;
	public String juli;
	public String shopid;
}
