/*
 * Request carrying a consignee's user id, address id, name, phone, address, shop id and note,
 * which are written through setters only; the address id, result code and message are read back
 * through getters.
 */
package com.valvitec.consumer.bean;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 描述：收货人信息（用户、地址、姓名、电话），返回结果码和地址id
 ************************/

public class XiaDan extends Request {
	private String userid;
	private String addressid;
	private String name;
	private String mobile;
	private String address;
	private String shopid;
	private String content;
	/**
	 * An int rather than a String, so it reads 0 until something assigns it, and this class has no
	 * setter for it.
	 */
	private int code;
	private String msg;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddressid() {
		return addressid;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
