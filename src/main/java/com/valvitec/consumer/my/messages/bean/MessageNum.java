/*
 * Holds two counts, systemnumber and shopnumber, as strings with plain accessors. toString wraps
 * each value in single quotes, so a null shows as 'null' in the output.
 */
package com.valvitec.consumer.my.messages.bean;

public class MessageNum {
	private String systemnumber;
	private String shopnumber;

	public String getShopnumber() {
		return shopnumber;
	}

	public String getSystemnumber() {
		return systemnumber;
	}

	public void setShopnumber(String shopnumber) {
		this.shopnumber = shopnumber;
	}

	public void setSystemnumber(String systemnumber) {
		this.systemnumber = systemnumber;
	}

	@Override
	public String toString() {
		return "RecordNum{" +
				"systemnumber='" + systemnumber + '\'' +
				", shopnumber='" + shopnumber + '\'' +
				'}';
	}
}
