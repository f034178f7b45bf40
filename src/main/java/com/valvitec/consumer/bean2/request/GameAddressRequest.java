/*
 * Request with eight set-only strings: userid, redpaperid, name, phone, address, to, message and
 * addressid. Each setter only stores its value, and nothing here checks that the fields are filled
 * or agree with each other, so any field left unset stays null.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：领奖收货地址
 ************************/

public class GameAddressRequest extends Request {
	private String userid;
	private String redpaperid;
	private String name;
	private String phone;
	private String address;
	private String to;
	private String message;
	private String addressid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setRedpaperid(String redpaperid) {
		this.redpaperid = redpaperid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
}
