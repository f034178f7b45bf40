/*
 * Holds the full detail record of one product together with its shop: prices, ratings, counts,
 * location, flags and two image URL lists. Every field is private and reached only through a plain
 * getter and setter pair, with no validation, conversion or copying in between. Prices, counts,
 * coordinates and flags are stored as strings exactly as set, while evaluate, shopevaluate and
 * welcome_index are doubles and the selection count is an int. The class is Serializable, so an
 * instance can travel as a whole, as it does inside ProductDetailBean.
 */
package com.valvitec.consumer.commodity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情数据
 * 
 */
public class ProductDetailInfo implements Serializable {
	/**
	 * Only id, name, url and bigurl start as empty strings; every other String field and both
	 * lists start null until a setter runs, so readers of those must handle null.
	 */
	private String	id	= "";
	private String	name	= "";
	private String	url	= "";
	private String bigurl = "";
	private String price;// 优惠价 积分兑换价格
	private String wzprice;// 原价
	private String shopname;// 商铺名称
	private String shopaddr;// 商铺详细地址
	/**
	 * An unset double reads as 0.0, so a zero rating and a missing one look the same through
	 * getEvaluate, and likewise for shopevaluate and welcome_index.
	 */
	private double evaluate;// 商品综合评分
	private String shop_id;// 商铺ID
	private String shoplikenum;// 店铺点赞数
	private String productnum;// 店铺收藏数
	private String city_id;// 城市id
	/**
	 * Kept apart from id: neither setter touches the other, so the two may differ.
	 */
	private String productid;
	private String like_num;// 点赞数
	private String salenum;// 销售量
	private String membernum;// 浏览量
	/**
	 * Defaults to 1, matching CommodityDetailBean; setSelectNum accepts any int, including zero or
	 * negatives.
	 */
	private int selectNum = 1;
	private double shopevaluate;
	private String lat;
	private String lon;
	private String juli;
	private String wz_redpaper;// 红包类型——0：无红包记录 1：有可开未开的红包 2：已经初始化了红包 即该店铺成员不能再开红包
	private String telphone;
	private String endtime;// 商铺自动下线时间
	private String like;// 点赞与否：0表示未点赞,1表示已经点赞
	private String bigtypeid;// 大分类ID
	private String smalltypeid;// 小分类ID
	private String belong;// 商品是否提供货到付款服务：0 表示不提供货到付款服务，1表示提供货到付款服务
	private String datetime;// 商品的上架时间
	private String clicks;// 商品点击率
	private String online_pay;// 商家是否支持线上支付——0：不支持 1：支持
	private double welcome_index;// 用户进入商家界面的提示区间: 0-1
	private String spikeprice;// 秒杀价 该字段有则，表示商品处在该时段
	private String spikestock;// 秒杀库存 有秒杀时表示秒杀库存、无秒杀时表示商品库存
	private String give_flag;//赠送网值标志：0 表示不赠送，1表示赠送
	private String give_rate;//现价赠送网值比率
	private String wz_auth;//用户是否被认证过 ? 1 : 0
	/**
	 * Coordinates and distance are plain strings with no parsing, so their format is whatever was
	 * stored.
	 */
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

	/**
	 * 商品图片地址
	 */
	private List<String> productimgs;
	/**
	 * 商品详情图片地址
	 */
	private List<String> detail_pics;
	
	
	
	public String getWz_auth() {
		return wz_auth;
	}

	public void setWz_auth(String wz_auth) {
		this.wz_auth = wz_auth;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Prices are stored as text with no numeric check, so any arithmetic or formatting must parse
	 * them first.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public double getEvaluate() {
		return evaluate;
	}

	/**
	 * Returns the stored list itself, so edits through the result change this object; null if
	 * never set.
	 */
	public List<String> getDetail_pics() {
		return detail_pics;
	}

	/**
	 * Keeps the caller's list by reference; Java serialization of this object only succeeds if
	 * that list's class is itself serializable.
	 */
	public void setDetail_pics(List<String> detail_pics) {
		this.detail_pics = detail_pics;
	}

	public void setEvaluate(double evaluate) {
		this.evaluate = evaluate;
	}

	public double getShopevaluate() {
		return shopevaluate;
	}

	public void setShopevaluate(double shopevaluate) {
		this.shopevaluate = shopevaluate;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShoplikenum() {
		return shoplikenum;
	}

	public void setShoplikenum(String shoplikenum) {
		this.shoplikenum = shoplikenum;
	}

	public String getProductnum() {
		return productnum;
	}

	public void setProductnum(String productnum) {
		this.productnum = productnum;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * Shares the list the same way as getDetail_pics: the live list, or null.
	 */
	public List<String> getProductimgs() {
		return productimgs;
	}

	public void setProductimgs(List<String> productimgs) {
		this.productimgs = productimgs;
	}

	public int getSelectNum() {
		return selectNum;
	}

	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * Holds the raw flag text; turning it into a boolean, per the field's 0/1 meaning, is left to
	 * the reader.
	 */
	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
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

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getClicks() {
		return clicks;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getMembernum() {
		return membernum;
	}

	public void setMembernum(String membernum) {
		this.membernum = membernum;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public String getOnline_pay() {
		return online_pay;
	}

	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}

	public double getWelcome_index() {
		return welcome_index;
	}

	/**
	 * No clamping: a value outside the 0-1 range noted on the field is stored as given.
	 */
	public void setWelcome_index(double welcome_index) {
		this.welcome_index = welcome_index;
	}

	public String getSpikeprice() {
		return spikeprice;
	}

	public void setSpikeprice(String spikeprice) {
		this.spikeprice = spikeprice;
	}

	public String getSpikestock() {
		return spikestock;
	}

	/**
	 * Stored independently of spikeprice; nothing here checks that the two agree with the rule in
	 * the field comments.
	 */
	public void setSpikestock(String spikestock) {
		this.spikestock = spikestock;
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

	/**
	 * The rate is text and is not tied to give_flag, so a rate can be set while the flag says no
	 * gift.
	 */
	public void setGive_rate(String give_rate) {
		this.give_rate = give_rate;
	}
	
}
