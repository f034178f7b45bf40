/*
 * Holds one nearby product entry together with its shop's details as plain String fields, each
 * reached through a getter and setter pair that stores or returns the value as given, with no
 * checks or conversion. Numbers such as coordinates, distance, prices and counts stay text, so a
 * caller doing arithmetic must parse them and handle null or malformed values itself. Three list
 * fields carry highlight entries for the product name, shop address and shop name. The class
 * implements Serializable, and writing it out succeeds at run time only if each list held and its
 * elements are serializable too.
 */
package com.valvitec.consumer.bean2.response;

import java.io.Serializable;
import java.util.List;

import com.valvitec.consumer.nearby.bean.BiaoHongBean;

public class NearAllProductBean implements Serializable{
	/**
	 * The yes/no fields online_pay, take_out and give_flag are Strings rather than booleans, so
	 * callers compare their text and get null when nothing was set.
	 */
	private String online_pay;//是否支持移动支付
	/**
	 * Counts such as shopevaluate, shoplikenum and like_num are text; Integer.parseInt throws on
	 * null or empty values, so check before converting.
	 */
	private String shopevaluate;//商家评论数目
	private String shoplikenum;//喜欢数目
	private String hx_id;
	private String type_id;
	private String telphone;
	/**
	 * Latitude and longitude are kept as strings; Double.parseDouble throws NullPointerException
	 * on null and NumberFormatException on an empty string, so any caller converting them must
	 * guard both cases.
	 */
	private String lat;
	private String lon;
	private String juli;
	private String wzprice;//价格
	
	private String name;
	private String shopaddr;
	private String shopname;
	private String id;//商品ID
	private String shop_id;
	private String url;
	private String bigtypeid;
	private String take_out;//是否支持外卖
	private String take_out_price;//配送费
	private String take_out_dis;
	/**
	 * Kept apart from wzprice; neither setter touches the other, so the two values can differ.
	 */
	private String price;
	private String like_num;
	private String smalltypeid;
	private String bigurl;
	private String give_flag;   //是否支持送红包
	/**
	 * The ratio stays text, and nothing here checks that it has a value when give_flag is set.
	 */
	private String give_rate;   //赠送比例
	private String wz_redpaper;
	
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

	public void setShopevaluate(String shopevaluate){
		this.shopevaluate = shopevaluate;
	}
	public String getShopevaluate(){
		return shopevaluate;
	}

	public void setShoplikenum(String shoplikenum){
		this.shoplikenum = shoplikenum;
	}
	public String getShoplikenum(){
		return shoplikenum;
	}

	public void setOnline_pay(String online_pay){
		this.online_pay = online_pay;
	}
	public String getOnline_pay(){
		return online_pay;
	}

	public String getHx_id() {
		return hx_id;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	/**
	 * Declared among the accessors but part of the field set; all three lists start null and stay
	 * null until their setters run, so callers must check before iterating.
	 */
	private List<BiaoHongBean> name_hl;
	private List<Shopaddr> shopaddr_hl;
	private List<Shopname> shopname_hl;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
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

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBigtypeid() {
		return bigtypeid;
	}

	public void setBigtypeid(String bigtypeid) {
		this.bigtypeid = bigtypeid;
	}

	public String getTake_out() {
		return take_out;
	}

	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}

	public String getTake_out_price() {
		return take_out_price;
	}

	public void setTake_out_price(String take_out_price) {
		this.take_out_price = take_out_price;
	}

	public String getTake_out_dis() {
		return take_out_dis;
	}

	public void setTake_out_dis(String take_out_dis) {
		this.take_out_dis = take_out_dis;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
	 * through this bean.
	 */
	public List<BiaoHongBean> getName_hl() {
		return name_hl;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up here as well.
	 */
	public void setName_hl(List<BiaoHongBean> name_hl) {
		this.name_hl = name_hl;
	}

	/**
	 * Shopaddr declares no fields, so the entries in this list carry no data of their own.
	 */
	public List<Shopaddr> getShopaddr_hl() {
		return shopaddr_hl;
	}

	public void setShopaddr_hl(List<Shopaddr> shopaddr_hl) {
		this.shopaddr_hl = shopaddr_hl;
	}

	/**
	 * Shopname declares no fields either, so only the number of entries and their nulls can be
	 * read.
	 */
	public List<Shopname> getShopname_hl() {
		return shopname_hl;
	}

	public void setShopname_hl(List<Shopname> shopname_hl) {
		this.shopname_hl = shopname_hl;
	}
	
	public String getSmalltypeid() {
		return smalltypeid;
	}

	public void setSmalltypeid(String smalltypeid) {
		this.smalltypeid = smalltypeid;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	
}
