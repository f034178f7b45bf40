/*
 * Holds one flash-sale listing: item text, validity window, coupon identifiers, price figures,
 * image URLs, shop contact and location, and category ids. All fields are strings with
 * getter/setter pairs. Nothing is parsed, checked or derived, so the time window, prices and
 * coordinates are compared or computed only by callers. toString prints every field for debugging.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class SaleOrderBean implements Serializable{

	/**
	 * The serial version is fixed, so stored instances stay readable after String fields are
	 * added, and the new fields come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * type 	抢购类型
	 * title 	商品标题 
	 * body 	抢购内容 
	 * starttime 抢购有效时间起始
	 * endtime 	抢购有效时间终止
	 * couponcode 	优惠券号码  
	 * coupontype 	优惠券类型
	 * newcoupon 	商品现价 
	 * bargainprice 商品指导价，可能为0或空 
	 * price 		商品原价 
	 * salenum 		已抢数量
	 * couponid 	优惠券id号，详情接口传送 
	 * desc_url_list图文描述
	 * imgurl 		图片地址逗号分隔：130 x 130缩略图
	 * bigimgurl	大图地址逗号分隔：640*480
	 * shopid 		平台店ID
	 * busshopname 	商家店名
	 * telphone 	商家电话 
	 * lon 			经度 
	 * lat 			纬度
	 * busshopaddr	商家地址
	 * big_type_id	大类id 
	 * type_id  	小类ID 
	 */
	
	private String type;
	private String title;
	private String body;
	/**
	 * starttime and endtime are opaque strings, and nothing here checks that the start comes
	 * before the end.
	 */
	private String starttime;
	private String endtime;
	private String couponcode;
	private String coupontype;
	/**
	 * newcoupon, bargainprice and price are three independent price strings. Parsing bargainprice
	 * needs a guard for the empty case noted above.
	 */
	private String newcoupon;
	private String bargainprice;
	private String price;
	private String salenum;
	private String couponid;
	/**
	 * This is a single string despite the list-like name, and the class never splits it.
	 */
	private String desc_url_list;
	private String shopid;
	private String busshopname;
	private String telphone;
	/**
	 * The coordinates are text, so lon and lat must be parsed before any distance calculation.
	 */
	private String lon;
	private String lat;
	private String busshopaddr;
	/**
	 * imgurl and bigimgurl each hold several addresses in one string, and callers split them on
	 * commas to get individual images.
	 */
	private String imgurl;
	private String bigimgurl;
	private String big_type_id;
	private String type_id;
	/**
	 * rebate is missing from the field list in the comment above, but toString still prints it,
	 * right after price.
	 */
	private String rebate;
	public String getType() {
		return type;
	}
	public String getTitle() {
		return title;
	}
	public String getBody() {
		return body;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getCouponcode() {
		return couponcode;
	}
	public String getCoupontype() {
		return coupontype;
	}
	public String getNewcoupon() {
		return newcoupon;
	}
	public String getBargainprice() {
		return bargainprice;
	}
	public String getPrice() {
		return price;
	}
	public String getSalenum() {
		return salenum;
	}
	public String getCouponid() {
		return couponid;
	}
	public String getDesc_url_list() {
		return desc_url_list;
	}
	public String getShopid() {
		return shopid;
	}
	public String getBusshopname() {
		return busshopname;
	}
	public String getTelphone() {
		return telphone;
	}
	public String getLon() {
		return lon;
	}
	public String getLat() {
		return lat;
	}
	public String getBusshopaddr() {
		return busshopaddr;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getBigimgurl() {
		return bigimgurl;
	}
	public String getBig_type_id() {
		return big_type_id;
	}
	public String getType_id() {
		return type_id;
	}
	public String getRebate() {
		return rebate;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	public void setNewcoupon(String newcoupon) {
		this.newcoupon = newcoupon;
	}
	public void setBargainprice(String bargainprice) {
		this.bargainprice = bargainprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	public void setDesc_url_list(String desc_url_list) {
		this.desc_url_list = desc_url_list;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	/**
	 * The output order differs from declaration order, for example rebate follows price and imgurl
	 * follows salenum. Log lines should therefore be searched by key, not by position.
	 */
	@Override
	public String toString() {
		return "SaleOrderBean [type=" + type + ", title=" + title + ", body="
				+ body + ", starttime=" + starttime + ", endtime=" + endtime
				+ ", couponcode=" + couponcode + ", coupontype=" + coupontype
				+ ", newcoupon=" + newcoupon + ", bargainprice=" + bargainprice
				+ ", price=" + price + ", rebate=" + rebate + ", salenum="
				+ salenum + ", imgurl=" + imgurl + ", couponid=" + couponid
				+ ", desc_url_list=" + desc_url_list + ", shopid=" + shopid
				+ ", bigimgurl=" + bigimgurl + ", lon=" + lon + ", lat=" + lat
				+ ", busshopaddr=" + busshopaddr + ", telphone=" + telphone
				+ ", busshopname=" + busshopname + ", big_type_id="
				+ big_type_id + ", type_id=" + type_id + "]";
	}
	
}
