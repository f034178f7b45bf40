/*
 * Plain data holder for one shop in AttentionShopsR's datalist. Every scalar field is a String,
 * including coordinates, counts and flags, and storeylist nests a list of
 * AttentionShopsStoreyBean. The accessors only read and write fields, so nothing is checked,
 * converted or defaulted here, and any field left unset stays null.
 */
package com.valvitec.consumer.my.messages.bean;

import java.util.List;

public class AttentionShopsBean {
	/**
	 * Kept as a String, the same type DeleteFocusRequestBean sends as shopid, so a value can be
	 * passed on without conversion.
	 */
	private String shopid;
	private String busshopname;
	private String main_do;
	private String bigtypeid;
	private String smalltypeid;
	private String wz_redpaper;
	/**
	 * Counts such as this one and like_num are text, so callers must parse them before doing
	 * arithmetic; Integer.parseInt throws NumberFormatException on null or non-digit text.
	 */
	private String shop_num;
	private String take_out;
	private String receive;
	private String welcome_index;
	private String evaluate;
	/**
	 * Flag-like values are Strings, so compare them with equals rather than ==, and guard against
	 * null first.
	 */
	private String give_flag;
	private String give_rate;
	private String online_pay;
	private String hx_id;
	private String city_id;
	private String shop_type;
	private String wz_auth;
	private String busshopaddr;
	private String main_img;
	private String keyword;
	/**
	 * Latitude and longitude are text; Double.parseDouble throws NullPointerException on null and
	 * NumberFormatException on a value such as an empty string, so check before converting.
	 */
	private String lat;
	private String lon;
	private String telphone;
	private String quan;
	private String quan3;
	private String like_num;
	private String belong;
	/**
	 * Nested list; it stays null when never set, so callers should test for null before iterating.
	 */
	private List<AttentionShopsStoreyBean> storeylist;
	
	public String getBelong() {
		return belong;
	}
	public void setBelong(String belong) {
		this.belong = belong;
	}
	public String getQuan3() {
		return quan3;
	}
	public void setQuan3(String quan3) {
		this.quan3 = quan3;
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
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getBusshopname() {
		return busshopname;
	}
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	public String getMain_do() {
		return main_do;
	}
	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}
	public String getWz_redpaper() {
		return wz_redpaper;
	}
	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}
	public String getShop_num() {
		return shop_num;
	}
	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}
	public String getTake_out() {
		return take_out;
	}
	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}
	public String getReceive() {
		return receive;
	}
	public void setReceive(String receive) {
		this.receive = receive;
	}
	public String getWelcome_index() {
		return welcome_index;
	}
	public void setWelcome_index(String welcome_index) {
		this.welcome_index = welcome_index;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getGive_flag() {
		return give_flag;
	}
	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}
	public String getGive_rate() {
		return give_rate;
	}
	public void setGive_rate(String give_rate) {
		this.give_rate = give_rate;
	}
	public String getOnline_pay() {
		return online_pay;
	}
	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}
	public String getHx_id() {
		return hx_id;
	}
	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getShop_type() {
		return shop_type;
	}
	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}
	public String getWz_auth() {
		return wz_auth;
	}
	public void setWz_auth(String wz_auth) {
		this.wz_auth = wz_auth;
	}
	public String getBusshopaddr() {
		return busshopaddr;
	}
	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}
	public String getMain_img() {
		return main_img;
	}
	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getQuan() {
		return quan;
	}
	public void setQuan(String quan) {
		this.quan = quan;
	}
	public String getLike_num() {
		return like_num;
	}
	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}
	
	public List<AttentionShopsStoreyBean> getStoreylist() {
		return storeylist;
	}
	/**
	 * Stores the caller's list reference as is, with no copy, so later changes to that list show
	 * through this bean.
	 */
	public void setStoreylist(List<AttentionShopsStoreyBean> storeylist) {
		this.storeylist = storeylist;
	}
	
}
