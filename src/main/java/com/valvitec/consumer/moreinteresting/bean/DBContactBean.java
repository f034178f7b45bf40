/*
 * Holds one recharge contact row: a mobile number, a contact name and a time, each a String with a
 * getter and a setter and no checking.
 */
package com.valvitec.consumer.moreinteresting.bean;

/**
 * 充值联系人（本地数据库phone_contact的一行）
 */
public class DBContactBean {
	private String mobile;
	private String contact;
	private String time;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
