/*
 * Groups an order's four timestamps as strings, and nothing here converts them. In the sample
 * above, creattime is a bare number while the others are formatted date-time text or empty, so
 * callers must handle both forms. toString lists all four fields, and OrderInfo's toString prints
 * it for recordinfo.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class OrderTimeInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * creattime: "1457501265",
     paytime: "2016-03-09 16:08:36",
     sendtime: "2016-03-09 16:08:43",
     receivetime: ""
	 */
	private String creattime;
	private String paytime;
	private String sendtime;
	private String receivetime;
	public String getCreattime() {
		return creattime;
	}
	public String getPaytime() {
		return paytime;
	}
	public String getSendtime() {
		return sendtime;
	}
	public String getReceivetime() {
		return receivetime;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setReceivetime(String receivetime) {
		this.receivetime = receivetime;
	}
	@Override
	public String toString() {
		return "OrderTimeInfo [creattime=" + creattime + ", paytime=" + paytime
				+ ", sendtime=" + sendtime + ", receivetime=" + receivetime
				+ "]";
	}
	
	
	
}
