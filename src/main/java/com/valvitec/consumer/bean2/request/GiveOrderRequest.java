/*
 * Request with contact data (address, name, mobile), userid, content and givelist, all strings.
 * Because givelist is a single String, any list of items must be encoded into text by the caller
 * before setGivelist.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：赠品下单
 ************************/

public class GiveOrderRequest extends Request {
	private String address;
	private String name;
	private String mobile;
	private String userid;
	private String content;
	private String givelist;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGivelist(String givelist) {
		this.givelist = givelist;
	}
}
