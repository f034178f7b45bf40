/*
 * Holds the values of a manually entered payment that are checked online. These are the shop, a
 * coupon with its price, rebate, bargain price and type, the shop red-packet and cashback
 * settings, and where the amount was entered. Every string starts as null, isWzRed as false and
 * fromFlag as 1. Unlike the order beans beside it, it does not implement Serializable, so it
 * cannot go through Java serialization as they can.
 */
package com.valvitec.consumer.pay.bean;

/***
 * 手工输入所需要联网验证的映射Bean类(主要用于判断活动活动面额的正确性)
 * 
 */
public class ManualInputPaymentParam {

	/***
	 * 商家储存的红包ID
	 */
	private String couponid = null;

	/***
	 * 商家名称
	 */
	private String shopname = null;

	/***
	 * 商家ID
	 */
	private String shopid = null;

	/***
	 * 付款金额大小
	 */
	private String coupontprice = null;

	/***
	 * 需要优惠的大小 _分成百分比
	 */
	private String coupontrebate = null;

	/***
	 * 商家主图
	 */
	private String shopmainimg = null;

	/***
	 * 商家每次消费返现因子
	 */
	private String shopbuysend = null;

	/***
	 * 商家红包使用因子
	 */

	private String shopredpaper = null;
	/***
	 * 考虑平台自身红包使用_微知红包使用因子
	 */

	private boolean isWzRed = false;

	/***
	 * 商家可用红包面额控制因子
	 */
	private String coupontbargainprice = null;

	/**
	 * 录入的支付金额标识：1-客户扫码进行录入 2 - 商家自行进行录入 默认使用客户扫码模式
	 */
	private int fromFlag = 1;

	/**
	 * 优惠券类型：1、3 按优惠价，2 按折扣
	 */
	private String coupontype = null;

	/**
	 * No-argument constructor that leaves every field at its declared default.
	 */
	public ManualInputPaymentParam() {
		super();
	}

	/**
	 * Held as a string, so comparisons against the documented types must use text such as "2", not
	 * numbers.
	 */
	public String getCoupontype() {
		return coupontype;
	}

	public String getCouponid() {
		return couponid;
	}

	public String getCoupontbargainprice() {
		return coupontbargainprice;
	}

	public String getCoupontprice() {
		return coupontprice;
	}

	public String getCoupontrebate() {
		return coupontrebate;
	}

	/**
	 * 录入的支付金额标识：1-客户扫码进行录入 2 - 商家自行进行录入 默认使用客户扫码模式
	 */
	public int getFromFlag() {
		return fromFlag;
	}

	public String getShopbuysend() {
		return shopbuysend;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopmainimg() {
		return shopmainimg;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShopredpaper() {
		return shopredpaper;
	}

	/**
	 * The only boolean here; it stays false unless setWzRed(true) is called.
	 */
	public boolean isWzRed() {
		return isWzRed;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public void setCoupontbargainprice(String coupontbargainprice) {
		this.coupontbargainprice = coupontbargainprice;
	}

	public void setCoupontprice(String coupontprice) {
		this.coupontprice = coupontprice;
	}

	public void setCoupontrebate(String coupontrebate) {
		this.coupontrebate = coupontrebate;
	}

	/**
	 * 录入的支付金额标识：1-客户扫码进行录入 2 - 商家自行进行录入 默认使用客户扫码模式
	 */
	public void setFromFlag(int fromFlag) {
		// Stores any int without checking, so a value other than 1 or 2 is kept as given.
		this.fromFlag = fromFlag;
	}

	public void setShopbuysend(String shopbuysend) {
		this.shopbuysend = shopbuysend;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopmainimg(String shopmainimg) {
		this.shopmainimg = shopmainimg;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setShopredpaper(String shopredpaper) {
		this.shopredpaper = shopredpaper;
	}

	public void setWzRed(boolean isWzRed) {
		this.isWzRed = isWzRed;
	}

}
