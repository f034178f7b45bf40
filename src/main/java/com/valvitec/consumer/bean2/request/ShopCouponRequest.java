/*
 * Request adding shopid and a type string to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：商家优惠券（商家、类型）
 ************************/

public class ShopCouponRequest extends Request {
	private String shopid;
	private String type;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
