/*
 * Holds one shop coupon as 21 String fields, from ids and titles through prices, sale count, start
 * and end times and image to shop name, address, category ids and online_pay. Most fields have
 * getters only, and five can be changed afterwards through setters. Because the class is
 * Serializable, an instance can be passed whole, including any fields changed later.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 商家优惠券
 */
public class ShopCouponBean implements Serializable {
	private String couponid;
	private String title;
	private String type;
	private String coupontype;
	private String price;
	private String bargainprice;
	private String rebate;
	private String salenum;
	private String starttime;
	private String endtime;
	private String imgurl;
	private String newcoupon;
	private String shopid;
	private String shopname;
	private String busshopaddr;
	private String keywords;
	private String pay_price;
	private String juli;
	private String bigtypeid;
	private String smalltypeid;
	private String online_pay;

	public String getCouponid() {
		return couponid;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getCoupontype() {
		return coupontype;
	}

	/**
	 * Prices, rebate and sale count are strings, so a caller doing arithmetic must parse them and
	 * handle null or non-numeric text itself.
	 */
	public String getPrice() {
		return price;
	}

	public String getBargainprice() {
		return bargainprice;
	}

	public String getRebate() {
		return rebate;
	}

	public String getSalenum() {
		return salenum;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getNewcoupon() {
		return newcoupon;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getBusshopaddr() {
		return busshopaddr;
	}

	/**
	 * busshopaddr, juli, bigtypeid, smalltypeid and online_pay are the only fields with setters,
	 * so these five are the only ones code can overwrite after the coupon is filled.
	 */
	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getBigtypeid() {
		return bigtypeid;
	}

	public void setBigtypeid(String bigtypeid) {
		this.bigtypeid = bigtypeid;
	}

	public String getSmalltypeid() {
		return smalltypeid;
	}

	public void setSmalltypeid(String smalltypeid) {
		this.smalltypeid = smalltypeid;
	}

	public String getOnline_pay() {
		return online_pay;
	}

	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}
}
