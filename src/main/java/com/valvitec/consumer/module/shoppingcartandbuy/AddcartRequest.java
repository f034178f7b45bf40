/*
 * Carries the add-to-cart parameters (shop, user, item content and shop type) on top of the shared
 * Request base. There are only setters and no getters, and any field left unset stays null.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 加入购物车请求：商家、用户、商品内容、商家类型
 */
public class AddcartRequest extends Request {
	private String shopid;
	private String userid;
	private String content;
	private String shoptype;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
}
