/*
 * Gathers a shop detail reply in one plain object: a status code and message, coupon counts, the
 * latest broadcast, like and vip values, and nested beans for shop and coupon info. Unlike the
 * list responses it neither extends CommonResponse nor implements Serializable. Every field apart
 * from code is a reference that stays null until its setter runs, and no method reads or combines
 * two fields.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopinfoBean;

public class ShopDetailR{

	private int code;
	/**
	 * Both coupon counts are held as text, so parse them before comparing or adding; a plain
	 * string comparison would put "10" before "9".
	 */
	private String couponnum;
	private String threecouponnum;
	private String broadcast_content; //商家最新广播内容
	private String broadcast_id; //商家最新广播的id
	/**
	 * shoplike and vip are strings, not booleans, so callers compare their text and must expect
	 * null when unset.
	 */
	private String shoplike;
	private String vip;

	private String couponcode;
	public String getCouponnum() {
		return couponnum;
	}
	public void setCouponnum(String couponnum) {
		this.couponnum = couponnum;
	}
	
	public String getThreecouponnum() {
		return threecouponnum;
	}
	public void setThreecouponnum(String threecouponnum) {
		this.threecouponnum = threecouponnum;
	}
	public void setBroadcast_content(String broadcast_content){
		this.broadcast_content = broadcast_content;
	}
	public String getBroadcast_content(){
		return broadcast_content;
	}

	public void setBroadcast_id(String broadcast_id){
		this.broadcast_id = broadcast_id;
	}
	public String getBroadcast_id(){
		return broadcast_id;
	}


	public String getShoplike() {
		return shoplike;
	}
	public void setShoplike(String shoplike) {
		this.shoplike = shoplike;
	}

	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getCouponcode() {
		return couponcode;
	}
	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		
	}

	/**
	 * Nested beans: shopinfo is a ShopinfoBean and threecouponinfo and shopcouponinfo are both
	 * NearbyShopBean, each held on its own with no link to the others.
	 */
	private ShopinfoBean shopinfo;
	private CouponDetailBean couponinfo;
	private String msg;
	private NearbyShopBean threecouponinfo;
	private NearbyShopBean shopcouponinfo;
	public ShopinfoBean getShopinfo() {
		return shopinfo;
	}
	public void setShopinfo(ShopinfoBean shopinfo) {
		this.shopinfo = shopinfo;
	}
	public CouponDetailBean getCouponinfo() {
		return couponinfo;
	}
	public void setCouponinfo(CouponDetailBean couponinfo) {
		this.couponinfo = couponinfo;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public NearbyShopBean getThreecouponinfo() {
		return threecouponinfo;
	}
	public void setThreecouponinfo(NearbyShopBean threecouponinfo) {
		this.threecouponinfo = threecouponinfo;
	}
	public NearbyShopBean getShopcouponinfo() {
		return shopcouponinfo;
	}
	public void setShopcouponinfo(NearbyShopBean shopcouponinfo) {
		this.shopcouponinfo = shopcouponinfo;
	}
	/**
	 * A second ShopinfoBean slot, separate from shopinfo; setting one leaves the other unchanged.
	 */
	private ShopinfoBean info;
	public ShopinfoBean getInfo() {
		return info;
	}
	public void setInfo(ShopinfoBean info) {
		this.info = info;
	}
	
}
