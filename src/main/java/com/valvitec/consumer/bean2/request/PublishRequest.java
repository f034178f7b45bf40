/*
 * Request with shopid, p1 to p4, juli and content as strings. Only juli has a getter, so it is the
 * one value that can be read back from the object after it is set.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：发表点评
 ************************/

public class PublishRequest extends Request {
	private String shopid;
	private String p1;
	private String p2;
	private String p3;
	private String p4;
	private String juli;
	private String content;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public void setP2(String p2) {
		this.p2 = p2;
	}

	public void setP3(String p3) {
		this.p3 = p3;
	}

	public void setP4(String p4) {
		this.p4 = p4;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getJuli() {
		return juli;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
