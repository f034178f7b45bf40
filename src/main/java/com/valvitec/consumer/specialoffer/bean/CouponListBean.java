/*
 * One coupon list entry with its shop, prices, distance and type ids, all kept as strings. Being
 * Serializable, an entry can travel in an Intent extra. Setters exist only for the shop address,
 * distance, type ids and online pay flag, so only those five fields can change after loading.
 */
package com.valvitec.consumer.specialoffer.bean;

import java.io.Serializable;

/**
 * 优惠券（特价）列表条目，服务器 couponsofshop 的 datalist
 */
public class CouponListBean implements Serializable {

	/**
	 * Prices and the sale count are raw strings; a caller has to parse them before any arithmetic.
	 */
	private String bargainprice;
	private String salenum;
	private String coupontype;
	private String type;
	private String endtime;
	private String price;
	private String rebate;
	private String imgurl;
	private String title;
	private String busshopaddr;
	private String shopname;
	private String couponid;
	private String starttime;
	private String juli;
	private String newcoupon;
	private String shopid;
	/**
	 * pay_price is separate from price and bargainprice, and this class does not relate the three.
	 */
	private String pay_price;
	private String keywords;
	private String bigtypeid;
	private String smalltypeid;
	/**
	 * Kept as a string flag; this class gives it no meaning.
	 */
	private String online_pay;

	public String getBargainprice() {
		return bargainprice;
	}

	public String getSalenum() {
		return salenum;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public String getType() {
		return type;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getPrice() {
		return price;
	}

	public String getRebate() {
		return rebate;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}

	public String getBusshopaddr() {
		return busshopaddr;
	}

	/**
	 * Lets a caller fill in or replace the shop address after loading.
	 */
	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}

	public String getShopname() {
		return shopname;
	}

	public String getCouponid() {
		return couponid;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getNewcoupon() {
		return newcoupon;
	}

	public String getShopid() {
		return shopid;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getKeywords() {
		return keywords;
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
