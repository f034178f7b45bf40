/*
 * Wraps one ShopSwitch with an int code and a msg string; code reads 0 and the other two read null
 * until their setters run.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.bean2.ShopSwitch;

public class ShopSwitchR {
	private ShopSwitch shopinfo;
	private int code;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ShopSwitch getShopinfo() {
		return shopinfo;
	}

	public void setShopinfo(ShopSwitch shopinfo) {
		this.shopinfo = shopinfo;
	}

	

}
