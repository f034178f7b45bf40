/*
 * Holds one coupon entry with its shop's location and contact details plus price and sales
 * figures, all as Strings apart from two boolean flags. Each field has a plain getter and setter
 * that stores the argument as given, with no validation or conversion, so times, coordinates and
 * prices need parsing by the caller. toString writes each of the 26 fields in declaration order.
 */
package com.valvitec.consumer.bean2.response;

import java.io.Serializable;

public class YouhuiBean implements Serializable {
	/**
	 * tempY and tempM are free strings; no method here links them to flagY or flagM, and each is
	 * set on its own.
	 */
	private String tempY;
	private String tempM;
	/**
	 * Primitive booleans default to false, so an unset flag cannot be told apart from one
	 * explicitly set to false.
	 */
	private boolean flagY;
	private boolean flagM;
	private String body;
	private String couponcode;
	/**
	 * endtime and starttime are text; comparing them as strings gives time order only if both use
	 * the same fixed-width format.
	 */
	private String endtime;
	private String starttime;
	private String title;
	private String couponid;
	private String shopid;
	/**
	 * Coordinates are held as text; Double.parseDouble throws on null or empty values, so check
	 * before converting.
	 */
	private String lon;
	private String lat;
	private String busshopaddr;
	private String telphone;
	private String imgurl;
	private String big_type_id;
	private String type_id;
	private String busshopname;
	private String type;// 券的类别
	private String coupontype;// 券的属性
	private String newcoupon;

	/**
	 * Price, bargain price, rebate and sale count are strings; Double.parseDouble and
	 * Integer.parseInt throw on null or empty values, so callers must guard before doing
	 * arithmetic.
	 */
	private String bargainprice;
	private String price;
	private String rebate;
	private String salenum;

	public String getTempY() {
		return tempY;
	}

	public void setTempY(String tempY) {
		this.tempY = tempY;
	}

	public String getTempM() {
		return tempM;
	}

	public void setTempM(String tempM) {
		this.tempM = tempM;
	}

	/**
	 * Named isFlagY to follow the JavaBeans pattern for a boolean property called flagY, so bean
	 * tools find it as the getter.
	 */
	public boolean isFlagY() {
		return flagY;
	}

	public void setFlagY(boolean flagY) {
		this.flagY = flagY;
	}

	public boolean isFlagM() {
		return flagM;
	}

	public void setFlagM(boolean flagM) {
		this.flagM = flagM;
	}

	/**
	 * Returns the category text as stored; nothing here restricts it to a fixed set of values.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}

	public String getNewcoupon() {
		return newcoupon;
	}

	public void setNewcoupon(String newcoupon) {
		this.newcoupon = newcoupon;
	}

	public String getBargainprice() {
		return bargainprice;
	}

	public void setBargainprice(String bargainprice) {
		this.bargainprice = bargainprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getBig_type_id() {
		return big_type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getBusshopname() {
		return busshopname;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCouponcode() {
		return couponcode;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getBusshopaddr() {
		return busshopaddr;
	}

	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	@Override
	public String toString() {
		// String concatenation turns each null field into the text null; for a bean with only
		// title set to A the result starts "YouhuiBean [tempY=null, tempM=null, flagY=false,
		// flagM=false, body=null" and later shows "title=A".
		return "YouhuiBean [tempY=" + tempY + ", tempM=" + tempM
				+ ", flagY=" + flagY + ", flagM=" + flagM + ", body=" + body
				+ ", couponcode=" + couponcode + ", endtime=" + endtime
				+ ", starttime=" + starttime + ", title=" + title
				+ ", couponid=" + couponid + ", shopid=" + shopid + ", lon="
				+ lon + ", lat=" + lat + ", busshopaddr=" + busshopaddr
				+ ", telphone=" + telphone + ", imgurl=" + imgurl
				+ ", big_type_id=" + big_type_id + ", type_id=" + type_id
				+ ", busshopname=" + busshopname + ", type=" + type
				+ ", coupontype=" + coupontype + ", newcoupon=" + newcoupon
				+ ", bargainprice=" + bargainprice + ", price=" + price
				+ ", rebate=" + rebate + ", salenum=" + salenum + ", shopname="
				+ "]";
	}

}
