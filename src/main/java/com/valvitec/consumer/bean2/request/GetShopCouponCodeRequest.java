/*
 * Request naming a shopid, couponid and couponcode on top of the inherited common fields, all
 * set-only strings that stay null if not set.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：领取优惠券码（商家、券、券码）
 ************************/

public class GetShopCouponCodeRequest extends Request {
	private String shopid;
	private String couponid;
	private String couponcode;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}
}
