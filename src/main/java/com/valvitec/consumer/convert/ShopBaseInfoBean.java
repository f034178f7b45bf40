/*
 * Holds one shop's basic details as a Serializable bean that the converter classes fill from
 * several source beans. Text fields start as null, lat and lon as 0.0, and like_num, welcome_index
 * and startprice as zero. Evaluate starts at 1.0 and the five flags at false. A converter that
 * never calls a setter, or stops on a parse error, leaves those starting values in place.
 */
package com.valvitec.consumer.convert;

import java.io.Serializable;

/**
 * 商家基本信息Bean
 * 
 */
public class ShopBaseInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible edits to
	 * the fields. Change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 商家id **/
	private String shopid;

	/** 商家编码 **/
	private String wzcode;

	/** 商家类型id **/
	private String big_type_id;

	/** 商品类型id **/
	private String type_id;

	/** 商家名称 **/
	private String busshopname;

	/** 商家地址 **/
	private String busshopaddr;

	/** 纬度 **/
	private double lat;

	/** 经度 **/
	private double lon;

	/** 商家简介 **/
	private String main_do;

	/** 商家图片， 多个用" , "隔开 **/
	private String main_img;

	/** 营业时间 **/
	private String shoptime;

	/** 商家电话头部 **/
	private String telphone;

	/** 商家电话 **/
	private String teluserphone;

	/** 米拍信息有更新,0无,1新 **/
	private boolean wz_auth = false;
	
	/** 首页大图轮播下标 **/
	private int welcome_index = 0;

	/** 评分 **/
	private double evaluate = 1.0;

	/** 点赞数 **/
	private int like_num = 0;

	/** 起送价 **/
	private double startprice = 0.0;

	/** 是否属于平台,1属于,0不属于 **/
	private boolean belong = false;
	
	/** 是否支持在线支付功能 0不支持 1支持 **/
	private boolean online_pay = false;
	
	/** 是否支持红包 0不支持 1支持 **/
	private boolean wz_redpaper = false;
	
	/** 是否开通赠送商品功能 0不开通 1开通 **/
	private boolean give_flag = false;

	public String getShopid() {
		return shopid;
	}

	/**
	 * Takes a value already parsed to double. The converters call it only when the source text is
	 * non-empty, so a missing latitude reads as 0.0.
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setWelcome_index(int welcome_index) {
		this.welcome_index = welcome_index;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setWz_auth(boolean wz_auth) {
		this.wz_auth = wz_auth;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public void setWzcode(String wzcode) {
		this.wzcode = wzcode;
	}

	/**
	 * The converters only ever pass true here, for a source value of exactly "1".
	 */
	public void setBelong(boolean belong) {
		this.belong = belong;
	}

	public String getTeluserphone() {
		return teluserphone;
	}

	/**
	 * CommodityBeanConverter never calls this, so the shop beans it builds keep evaluate at 1.0
	 * rather than 0.
	 */
	public void setEvaluate(double evaluate) {
		this.evaluate = evaluate;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public void setOnline_pay(boolean online_pay) {
		this.online_pay = online_pay;
	}

	public void setStartprice(double startprice) {
		this.startprice = startprice;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setWz_redpaper(boolean wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public boolean getOnline_pay() {
		return online_pay;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	
	public void setGive_flag(boolean give_flag) {
		this.give_flag = give_flag;
	}

	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}

	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}

	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}

	public void setShoptime(String shoptime) {
		this.shoptime = shoptime;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}

	@Override
	public String toString() {
		// Builds a one-line debug string by plain concatenation, so null text fields print as
		// "null".
		return "ShopBaseInfoBean [shopid=" + shopid + ", wzcode=" + wzcode
				+ ", big_type_id=" + big_type_id + ", type_id=" + type_id
				+ ", busshopname=" + busshopname + ", busshopaddr="
				+ busshopaddr + ", lat=" + lat + ", lon=" + lon + ", main_do="
				+ main_do + ", main_img=" + main_img + ", shoptime=" + shoptime
				+ ", telphone=" + telphone + ", teluserphone=" + teluserphone
				+ ", wz_auth=" + wz_auth + ", belong=" + belong + ", welcome_index=" + welcome_index
				+ ", evaluate=" + evaluate + ", like_num=" + like_num
				+ ", startprice=" + startprice + ", online_pay=" + online_pay
				+ ", wz_redpaper=" + wz_redpaper +  "]";
	}
	
}
