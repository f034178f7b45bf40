/*
 * Holds four shop settings as strings, with getters and setters and no logic; orders, mobilefood
 * and startprice match field names in ShopinfoBean, while takeout is spelled take_out there.
 */
package com.valvitec.consumer.bean2;

public class ShopSwitch {
	private String orders;
	private String mobilefood;
	private String takeout;
	private String startprice;
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getMobilefood() {
		return mobilefood;
	}
	public void setMobilefood(String mobilefood) {
		this.mobilefood = mobilefood;
	}
	public String getTakeout() {
		return takeout;
	}
	public void setTakeout(String takeout) {
		this.takeout = takeout;
	}
	public String getStartprice() {
		return startprice;
	}
	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}
	
	
}
