/*
 * Keeps one coupon and its shop as a flat set of string fields plus a list of BiaoHongBean items
 * for the shop name; each accessor stores or returns the value unchanged, with no parsing, checks
 * or defaults, so every field is null until set. Prices, counts, coordinates and times are all
 * text, leaving arithmetic, ordering and malformed or empty values to the caller. The only
 * constructor is the implicit no-argument one, so a bean starts empty and is filled setter by
 * setter.
 */
package com.valvitec.consumer.bean2;

import java.util.List;
import com.valvitec.consumer.nearby.bean.BiaoHongBean;

public class CouponBean {
	/**
	 * id, couponid, shopid and business_id are separate fields; no accessor copies one into
	 * another, so setting one leaves the others as they were.
	 */
	private String id;
	private String city_id;
	private String pronse_id;
	private String business_id;
	private String busshopname;
	private String busshopaddr;
	private String telphone;
	private String teluserphone;
	/**
	 * xpoint and ypoint are one coordinate pair and lat and lon another; the class never converts
	 * between them or keeps them in step.
	 */
	private String xpoint;
	private String ypoint;
	private String bbinfo;
	private String url;
	private String main_img;
	private String shop_img;
	/**
	 * average is kept as whatever string was set, so code that sorts or compares by it must parse
	 * it first and decide what to do with null or empty.
	 */
	private String average;
	private String main_do;
	private String tuan;
	private String quan;
	private String adver;
	private String groupon_big_type_id;
	private String groupon_type_id;
	private String fold;
	private String keyword;
	private String net_play;
	private String park;
	private String tel_destine;
	private String sw_card;
	private String licence;
	private String groupon_linkman;
	private String groupon_tel;
	private String main_business;
	private String introduction;
	private String logo;
	/**
	 * pay_price is independent of price, bargainprice and rebate; nothing here derives one from
	 * another, so a caller relating them must parse and compare them itself.
	 */
	private String pay_price;
	private String take_out;
	/**
	 * clicks, like_num and salenum are counters held as strings; raising one means parse, add and
	 * set back, and Integer.parseInt throws NumberFormatException on null or empty.
	 */
	private String clicks;
	/**
	 * coup_time and group_time, like coupon_starttime and coupon_endtime, carry no enforced
	 * format, so comparing them as dates needs parsing first; comparing raw strings orders them by
	 * characters.
	 */
	private String coup_time;
	private String group_time;
	/**
	 * weight is text too, so ranking by it numerically needs parsing; compared as strings, "10"
	 * sorts before "9".
	 */
	private String weight;
	private String lat;
	private String lon;
	private String coupontype;
	private String newcoupon;
	private String bargainprice;
	private String price;
	private String rebate;
	private String evaluate;
	private String like_num;
	private String couponid;
	private String bigtypeid;
	private String smalltypeid;
	private String shopid;
	private String coupon_title;
	private String coupon_starttime;
	private String coupon_endtime;
	private String coupon_keywords;
	private String storey;
	private String salenum;
	private String coupon_body;
	/**
	 * Stored exactly as given; no unit, rounding or calculation from lat and lon happens in this
	 * class.
	 */
	private String juli;//距离
	/**
	 * The list reference passed to the setter is kept and handed back by the getter, so changes
	 * through either reference show in this bean; it is null, not empty, until set.
	 */
	private List<BiaoHongBean> busshopname_hl;//标红后的商家名
	
	
	
    public List<BiaoHongBean> getBusshopname_hl() {
		return busshopname_hl;
	}
	public void setBusshopname_hl(List<BiaoHongBean> busshopname_hl) {
		this.busshopname_hl = busshopname_hl;
	}
	/**
	 * Returns the stored text unchanged; any markup inside it is neither stripped nor escaped
	 * here.
	 */
	public String getCoupon_body() {
		return coupon_body;
	}
	public void setCoupon_body(String coupon_body) {
		this.coupon_body = coupon_body;
	}
	public String getSalenum() {
		return salenum;
	}
	public void setSalenum(String salenum) {
		this.salenum = salenum;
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
	/**
	 * Returns the raw string; a caller computing price minus bargainprice from "58" and "38" gets
	 * 20 only after parsing both, and a value like "58.5" needs Double.parseDouble rather than
	 * Integer.parseInt.
	 */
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
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getLike_num() {
		return like_num;
	}
	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}
	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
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
	public String getStorey() {
		return storey;
	}
	public void setStorey(String storey) {
		this.storey = storey;
	}
	/**
	 * getShopid and setShopid are apart in the class, with setShopid further down, but both use
	 * the same shopid field.
	 */
	public String getShopid() {
		return shopid;
	}
	/**
	 * coupon_title, coupon_keywords and keyword are separate fields; setting keyword does not
	 * change coupon_keywords.
	 */
	public String getCoupon_title() {
		return coupon_title;
	}
	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}
	public String getCoupon_starttime() {
		return coupon_starttime;
	}
	public void setCoupon_starttime(String coupon_starttime) {
		this.coupon_starttime = coupon_starttime;
	}
	public String getCoupon_endtime() {
		return coupon_endtime;
	}
	public void setCoupon_endtime(String coupon_endtime) {
		this.coupon_endtime = coupon_endtime;
	}
	public String getCoupon_keywords() {
		return coupon_keywords;
	}
	public void setCoupon_keywords(String coupon_keywords) {
		this.coupon_keywords = coupon_keywords;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getPronse_id() {
		return pronse_id;
	}
	public void setPronse_id(String pronse_id) {
		this.pronse_id = pronse_id;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	public String getBusshopname() {
		return busshopname;
	}
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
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
	public String getTeluserphone() {
		return teluserphone;
	}
	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}
	public String getXpoint() {
		return xpoint;
	}
	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}
	public String getYpoint() {
		return ypoint;
	}
	public void setYpoint(String ypoint) {
		this.ypoint = ypoint;
	}
	public String getBbinfo() {
		return bbinfo;
	}
	public void setBbinfo(String bbinfo) {
		this.bbinfo = bbinfo;
	}
	public String getUrl() {
		// url, main_img, shop_img and logo are held as plain strings; nothing here checks that
		// they form valid addresses or resolves relative paths.
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMain_img() {
		return main_img;
	}
	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}
	public String getShop_img() {
		return shop_img;
	}
	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}
	public String getAverage() {
		return average;
	}
	public void setAverage(String average) {
		this.average = average;
	}
	public String getMain_do() {
		return main_do;
	}
	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}
	/**
	 * tuan, quan and adver keep whatever string they are given; no accessor interprets or
	 * normalises them.
	 */
	public String getTuan() {
		return tuan;
	}
	public void setTuan(String tuan) {
		this.tuan = tuan;
	}
	public String getQuan() {
		return quan;
	}
	public void setQuan(String quan) {
		this.quan = quan;
	}
	public String getAdver() {
		return adver;
	}
	public void setAdver(String adver) {
		this.adver = adver;
	}
	public String getGroupon_big_type_id() {
		return groupon_big_type_id;
	}
	public void setGroupon_big_type_id(String groupon_big_type_id) {
		this.groupon_big_type_id = groupon_big_type_id;
	}
	public String getGroupon_type_id() {
		return groupon_type_id;
	}
	public void setGroupon_type_id(String groupon_type_id) {
		this.groupon_type_id = groupon_type_id;
	}
	public String getFold() {
		return fold;
	}
	public void setFold(String fold) {
		this.fold = fold;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getNet_play() {
		return net_play;
	}
	public void setNet_play(String net_play) {
		this.net_play = net_play;
	}
	/**
	 * net_play, park, tel_destine, sw_card and take_out are plain text as well, returned exactly
	 * as set.
	 */
	public String getPark() {
		return park;
	}
	public void setPark(String park) {
		this.park = park;
	}
	public String getTel_destine() {
		return tel_destine;
	}
	public void setTel_destine(String tel_destine) {
		this.tel_destine = tel_destine;
	}
	public String getSw_card() {
		return sw_card;
	}
	public void setSw_card(String sw_card) {
		this.sw_card = sw_card;
	}
	public String getLicence() {
		return licence;
	}
	public void setLicence(String licence) {
		this.licence = licence;
	}
	public String getGroupon_linkman() {
		return groupon_linkman;
	}
	public void setGroupon_linkman(String groupon_linkman) {
		this.groupon_linkman = groupon_linkman;
	}
	/**
	 * groupon_tel, telphone and teluserphone are three independent strings with no format check.
	 */
	public String getGroupon_tel() {
		return groupon_tel;
	}
	public void setGroupon_tel(String groupon_tel) {
		this.groupon_tel = groupon_tel;
	}
	public String getMain_business() {
		return main_business;
	}
	public void setMain_business(String main_business) {
		this.main_business = main_business;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPay_price() {
		return pay_price;
	}
	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
	public String getTake_out() {
		return take_out;
	}
	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}
	public String getClicks() {
		return clicks;
	}
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	public String getCoup_time() {
		return coup_time;
	}
	public void setCoup_time(String coup_time) {
		this.coup_time = coup_time;
	}
	public String getGroup_time() {
		return group_time;
	}
	public void setGroup_time(String group_time) {
		this.group_time = group_time;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getJuli() {
		return juli;
	}
	/**
	 * Accepts any string, including null, and overwrites the earlier value without keeping it.
	 */
	public void setJuli(String juli) {
		this.juli = juli;
	}
	
	

}
