/*
 * Plain data record for one entry: every field is a String with a getter and a setter, and the
 * class has no other logic. Entries arrive inside FavoriteCommodityR, where Gson fills them by
 * matching JSON keys to these field names. Renaming a field therefore leaves it null unless the
 * key changes too, and a key missing from the reply also leaves its field null. CommodityAdapter
 * reads only url, name, wzprice and price, and treats null and empty alike.
 */
package com.valvitec.consumer.my.favoritecommodity.bean;

public class CommodityBean {

	private String id;//商品id
	private String shop_id;//商家id
	private String shopname;//商家名称
	private String wz_redpaper;//微众币
	private String name;//商品名称
	/**
	 * Passed to bindWzPrice only when non-empty, and its formatted form needs a '.' for the styled
	 * span.
	 */
	private String wzprice;//微众价
	/**
	 * Drawn struck through by CommodityAdapter; a null or empty value hides the price view.
	 */
	private String price;//市场价
	/**
	 * The row image is loaded from url, not from this field.
	 */
	private String bigurl;// 大图
	private String url;// 商品图片
	private String telphone;//商家电话
	private String shopaddr;//商家地址
	private String shoplikenum;//收藏商家数量
	/**
	 * Fields without a comment map to JSON keys of the same name and are carried here without
	 * being read by CommodityAdapter.
	 */
	private String take_out;
	private String juli;//距离
	private String shopname_hl;//商家店名的高亮显示字符串
	private String name_hl;//商品名称的高亮显示字符串
	private String shopaddr_hl;//商家地址的高亮显示字符串
	private String isrule;
	private String shopevaluate;//评论个数
	private String like_num;
	private String shopaddrstreet;//商家街道
	private String shopaddrdistric;//商家area
	private String take_out_price;
	/**
	 * Coordinates, prices, counts and rates are all kept as text, so any numeric use has to parse
	 * them and handle null or malformed values.
	 */
	private String lon;//商家经度
	private String lat;//商家纬度
	private String city_id;//城市id 
	private String belong;
	private String online_pay;//是否支持在线支付
	private String take_out_dis;
	
	private String bigtypeid;
	private String smalltypeid;
	
	private String give_rate;//现金返还比例
	private String clicks;//点赞数
	private String give_flag;//是否支持现金返还
	private String hx_id;//环信对应的id
	
	
	/**
	 * Getters return the stored value unchanged, with no default for a missing key, so callers see
	 * null when the JSON lacked that field.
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
	public String getName_hl() {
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
	public String getShopaddr_hl() {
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
	public String getShopname_hl() {
		return shopname_hl;
	}
	public String getSmalltypeid() {
		return smalltypeid;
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
	 * Setters store the argument as given, with no trimming, parsing or null check.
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
	public void setName_hl(String name_hl) {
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
	public void setShopaddr_hl(String shopaddr_hl) {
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
	public void setShopname_hl(String shopname_hl) {
		this.shopname_hl = shopname_hl;
	}
	public void setSmalltypeid(String smalltypeid) {
		this.smalltypeid = smalltypeid;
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
