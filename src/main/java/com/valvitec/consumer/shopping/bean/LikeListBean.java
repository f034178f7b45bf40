/*
 * Serializable holder for one entry describing an item and its shop, with plain getters and
 * setters and no logic between them. Nearly every value is a string, including counts, prices,
 * distances and coordinates, and this class does no parsing or range checks on them. Three fields
 * hold lists of NameRedWord, ShopNameRedWord and ShopAddrRedWord objects that sit beside the name,
 * shopname and shopaddr strings.
 */
package com.valvitec.consumer.shopping.bean;

import com.valvitec.consumer.searchcommodity.bean.NameRedWord;
import com.valvitec.consumer.searchcommodity.bean.ShopAddrRedWord;
import com.valvitec.consumer.searchcommodity.bean.ShopNameRedWord;

import java.io.Serializable;
import java.util.List;

public class LikeListBean implements Serializable {
	
	/**
	 * Every field starts null and stays null until its setter is called; no constructor or default
	 * values are defined.
	 */
	private String name;
	
	private String id;
		
	private String clicks;
	
	/**
	 * Serialization succeeds only if the list stored here and each of its elements are
	 * serializable, since the list is part of the bean's serialized state.
	 */
	private List<NameRedWord> name_hl;

	private String bigurl;

	/**
	 * Price is held as text, so no rounding or numeric validation happens in this class.
	 */
	private String price;
	
	private String online_pay;

	private String hx_id;

	private String like_num;

	/**
	 * Stored as a string like the other numeric-looking fields; an empty or non-numeric value is
	 * kept as given.
	 */
	private String juli;

	private String shoplikenum;

	private String shop_id;

	private String shopname;

	/**
	 * shopname_hl is independent of shopname; setting one does not update the other, so callers
	 * must keep them in step.
	 */
	private List<ShopNameRedWord> shopname_hl;

	private String shopevaluate;

	private String shopaddr;

	private List<ShopAddrRedWord> shopaddr_hl;

	private String telphone;

	private String shopaddrstreet;

	private String shopaddrdistric;

	private String wz_redpaper;

	private String take_out;
	
	private String storey;

	private String take_out_price;
	
	private String wzprice;

	private String take_out_dis;

	/**
	 * Flags such as isrule, give_flag and online_pay are strings, not booleans, so their allowed
	 * values are not enforced here.
	 */
	private String isrule;

	private String give_flag;

	private String give_rate;

	private String belong;

	private String city_id;

	/**
	 * Latitude and longitude are separate strings with no pairing check, so one may be set while
	 * the other is still null.
	 */
	private String lat;

	private String lon;
	
	private String bigtypeid;
	
	private String smalltypeid;
	
	private String up_shop_id;
	
	private String url;

	
	/**
	 * Accessors are ordered alphabetically rather than in field order; each getter returns the
	 * field exactly as stored.
	 */
	public String getBelong() {
		return belong;
	}

	public String getBigtypeid() {
		return bigtypeid;
	}

	
	public String getBigurl() {
		return bigurl;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getClicks() {
		return clicks;
	}

	public String getGive_flag() {
		return give_flag;
	}

	public String getGive_rate() {
		return give_rate;
	}

	public String getHx_id() {
		return hx_id;
	}

	public String getId() {
		return id;
	}

	public String getIsrule() {
		return isrule;
	}

	public String getJuli() {
		return juli;
	}

	public String getLat() {
		return lat;
	}

	public String getLike_num() {
		return like_num;
	}

	public String getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it show up in this
	 * bean.
	 */
	public List<NameRedWord> getName_hl() {
		return name_hl;
	}

	public String getOnline_pay() {
		return online_pay;
	}

	public String getPrice() {
		return price;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public List<ShopAddrRedWord> getShopaddr_hl() {
		return shopaddr_hl;
	}

	public String getShopaddrdistric() {
		return shopaddrdistric;
	}

	public String getShopaddrstreet() {
		return shopaddrstreet;
	}

	public String getShopevaluate() {
		return shopevaluate;
	}

	public String getShoplikenum() {
		return shoplikenum;
	}

	public String getShopname() {
		return shopname;
	}

	public List<ShopNameRedWord> getShopname_hl() {
		return shopname_hl;
	}

	public String getSmalltypeid() {
		return smalltypeid;
	}

	public String getStorey() {
		return storey;
	}

	public String getTake_out() {
		return take_out;
	}

	public String getTake_out_dis() {
		return take_out_dis;
	}

	public String getTake_out_price() {
		return take_out_price;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getUp_shop_id() {
		return up_shop_id;
	}

	public String getUrl() {
		return url;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}

	public String getWzprice() {
		return wzprice;
	}

	/**
	 * Setters assign the argument directly with no null or format checks, overwriting any earlier
	 * value.
	 */
	public void setBelong(String belong) {
		this.belong = belong;
	}

	public void setBigtypeid(String bigtypeid) {
		this.bigtypeid = bigtypeid;
	}

	
	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

	public void setGive_rate(String give_rate) {
		this.give_rate = give_rate;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsrule(String isrule) {
		this.isrule = isrule;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list are
	 * visible through getName_hl.
	 */
	public void setName_hl(List<NameRedWord> name_hl) {
		this.name_hl = name_hl;
	}

	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	/**
	 * The same reference sharing as in setName_hl applies to the shop address list.
	 */
	public void setShopaddr_hl(List<ShopAddrRedWord> shopaddr_hl) {
		this.shopaddr_hl = shopaddr_hl;
	}

	public void setShopaddrdistric(String shopaddrdistric) {
		this.shopaddrdistric = shopaddrdistric;
	}

	public void setShopaddrstreet(String shopaddrstreet) {
		this.shopaddrstreet = shopaddrstreet;
	}

	public void setShopevaluate(String shopevaluate) {
		this.shopevaluate = shopevaluate;
	}

	public void setShoplikenum(String shoplikenum) {
		this.shoplikenum = shoplikenum;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	/**
	 * The same holds for the shop name list; passing null clears it.
	 */
	public void setShopname_hl(List<ShopNameRedWord> shopname_hl) {
		this.shopname_hl = shopname_hl;
	}

	public void setSmalltypeid(String smalltypeid) {
		this.smalltypeid = smalltypeid;
	}

	public void setStorey(String storey) {
		this.storey = storey;
	}

	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}

	public void setTake_out_dis(String take_out_dis) {
		this.take_out_dis = take_out_dis;
	}

	public void setTake_out_price(String take_out_price) {
		this.take_out_price = take_out_price;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setUp_shop_id(String up_shop_id) {
		this.up_shop_id = up_shop_id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
	
}
