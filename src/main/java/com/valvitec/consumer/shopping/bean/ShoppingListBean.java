/*
 * Holds one shop entry for a shopping list. It is made of plain text fields plus lists of
 * highlight fragments, and the paired accessors below are the only way to fill or read them. No
 * accessor checks, parses or converts anything. Values that look numeric, such as distance,
 * coordinates, counts and prices, stay strings, so callers must parse them and handle null or
 * malformed text. Some fields look alike but are independent: name and shopname, like_num and
 * shoplikenum, and id and shop_id each keep their own value, and setting one never updates the
 * other.
 */
package com.valvitec.consumer.shopping.bean;

import com.valvitec.consumer.searchcommodity.bean.ShopAddrRedWord;
import com.valvitec.consumer.searchcommodity.bean.ShopNameRedWord;

import java.util.List;

/**
 * No constructor is declared, so every field is null until its setter runs. Accessor names repeat
 * the field names exactly, underscores included, so renaming a field means renaming both of its
 * accessors as well.
 */
public class ShoppingListBean {

	/** 绑定员工id */
	private String belong;
	/** 商城大模块id */
	private String bigtypeid;
	/** 大模块图片链接 */
	private String bigurl;
	/** 商户所属城市code */
	private String city_id;
	/** 商户浏览次数 */
	private String clicks;

	/** 是否有红包*/
	private String give_flag;
	/** 如果设置了返利比例 就显示该返利字段*/
	private String give_rate;

	/** 环信派发密匙（hxpwd+shopid） */
	private String hx_id;
	/** pos机商户id */
	private String id;
	/** 该商户是否设置了规则 1为设置，0为没有 前端控制是否显示规则按钮 */
	private String isrule;
	/** 商户离用户距离 */
	private String juli;
	/** 商户所在地址纬度 */
	private String lat;
	/** 商户获得点赞次数 */
	private String like_num;
	/** 商户所在地址经度 */
	private String lon;
	/** 商户名称 */
	private String name;
	/** 名字高亮 */
	private List<ShopNameRedWord> name_hl;
	/** 商户是否支持微支付 */
	private String online_pay;
	/** 商户消费价格 */
	private String price;

	/** 商户id */
	private String shop_id;

	/** 商户地址 */
	private String shopaddr;

	/** 地址高亮格式 */
	private List<ShopAddrRedWord> shopaddr_hl;
	/** 商户地址区县 */
	private String shopaddrdistric;
	/** 商户地址街道 */
	private String shopaddrstreet;

	/** 商户评论数 */
	private String shopevaluate;

	/** 商户点赞数 */
	private String shoplikenum;

	/** 商户名称 */
	private String shopname;
	/** 商户名称高亮 */
	private List<ShopNameRedWord> shopname_hl;
	/** 签到点赞 */
	private String sign;
	/** 商圈类型小id */
	private String smalltypeid;
	/** 商户所处楼层 */
	private String storey;

	/** 是否支持外卖 */
	private String take_out;

	/** 外卖距离 */
	private String take_out_dis;

	/** 外卖起送价格 */
	private String take_out_price;

	/** 获取商户联系方式 */
	private String telphone;

	/** 微知商户id */
	private String up_shop_id;

	/**
	 * 商户图片链接
	 */
	private String url;

	/** 红包余额 */
	private String wz_redpaper;

	/** 微知价格 */
	private String wzprice;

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

	/**
	 * Returns the stored distance text exactly as it was set. Nothing here derives it from lat and
	 * lon, so it can disagree with them if only one side is updated.
	 */
	public String getJuli() {
		return juli;
	}

	/**
	 * Latitude is kept as text and a null passes straight through, so parse it with a null check
	 * before doing any arithmetic.
	 */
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
	 * Returns the stored list itself, not a copy, so edits made through the result change this
	 * bean. The result is null until setName_hl runs.
	 */
	public List<ShopNameRedWord> getName_hl() {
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

	/**
	 * Shares its list the same way getName_hl does: this is the live address highlight list, or
	 * null if it was never set.
	 */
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

	/**
	 * Returns the live shop name highlight list, which is separate from name_hl; the two can hold
	 * different fragments.
	 */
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

	/**
	 * Accepts any string; no check limits the value to the 1 or 0 that the field comment
	 * describes.
	 */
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
	 * Keeps the caller's list reference, so later changes to that list are seen through
	 * getName_hl. Passing null clears it.
	 */
	public void setName_hl(List<ShopNameRedWord> name_hl) {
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
	 * Stores the address highlight list by reference, with no copy and no null check.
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

	/**
	 * Stores the balance as text. No arithmetic happens here, so any rounding or number handling
	 * is left to callers.
	 */
	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
}
