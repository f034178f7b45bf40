/*
 * Collects the parameters for submitting an order as a Request subclass: the user, the item list,
 * two red-paper values, a give list, the receiver's mobile, name, address and address id, a
 * from-cart flag, an order class and a pay type. Every field is a String with a setter and no
 * getter, and an unset field stays null.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 提交订单（旧界面 /addorder）的参数
 */
public class PlaceanorderRequest extends Request {
	private String userid;
	private String content; // 商品清单
	private String wzredpaper;
	private String shopredpaper;
	private String givelist;
	private String mobile;
	private String name;
	private String address;
	private String isfromcart; // 来自购物车为1
	/**
	 * addressid sits beside the free-text name, mobile and address, and nothing here checks that
	 * they agree.
	 */
	private String addressid;
	private String orderclass;
	private String paytype;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWzredpaper(String wzredpaper) {
		this.wzredpaper = wzredpaper;
	}

	public void setShopredpaper(String shopredpaper) {
		this.shopredpaper = shopredpaper;
	}

	public void setGivelist(String givelist) {
		this.givelist = givelist;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIsfromcart(String isfromcart) {
		this.isfromcart = isfromcart;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public void setOrderclass(String orderclass) {
		this.orderclass = orderclass;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
}
