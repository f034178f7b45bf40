/*
 * Coupon detail as Gson fills it from the couponinfo object of the detail reply; every value,
 * including prices and times, is kept as a string.
 */
package com.valvitec.consumer.specialoffer.bean;

import java.io.Serializable;

/**
 * 优惠券（特价）详情，服务器 getdetailcoupon 的 couponinfo
 */
public class CouponDetailBean implements Serializable {

	/**
	 * Field names must match the reply's JSON keys, because Gson maps by name; renaming a field
	 * leaves it null.
	 */
	private String couponid;
	private String shop_id;
	private String title;
	private String imgurl;
	private String bigimgurl;
	private String coupontype;
	private String price;
	private String bargainprice;
	private String rebate;
	private String body;
	private String couponcode;
	/**
	 * Times are kept exactly as received; nothing in this class parses them.
	 */
	private String starttime;
	private String endtime;
	private String xianzhi;
	private String hascoupon;
	private String nowtime;
	/**
	 * Held as a single string and not split here.
	 */
	private String desc_url_list;

	public String getCouponid() {
		return couponid;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getBigimgurl() {
		return bigimgurl;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public String getPrice() {
		return price;
	}

	public String getBargainprice() {
		return bargainprice;
	}

	public String getRebate() {
		return rebate;
	}

	public String getBody() {
		return body;
	}

	public String getCouponcode() {
		return couponcode;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getXianzhi() {
		return xianzhi;
	}

	public String getHascoupon() {
		return hascoupon;
	}

	public String getNowtime() {
		return nowtime;
	}

	public String getDesc_url_list() {
		return desc_url_list;
	}
}
