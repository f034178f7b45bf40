/*
 * Coupon detail request with couponid, userid, shopid, big_type_id and type_id as strings. The
 * category fields use underscores, unlike bigtypeid and smalltypeid on ShopCouponBean, so values
 * must be passed across through these setters.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：优惠券详情（券、用户、商家、大类、小类）
 ************************/

public class ShopCouponDetailRequest extends Request {
	private String couponid;
	private String userid;
	private String shopid;
	private String big_type_id;
	private String type_id;

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
}
