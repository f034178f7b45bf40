/*
 * Holds one list entry as a serializable bag of mostly String values, with no parsing or
 * validation of prices, distances or coordinates. Its only constructor copies the coupon fields
 * from a CouponListBean in one pass. Every other field starts as null, false or a fixed default,
 * and is filled later through the setters. Some fields are also public, so they can be written
 * directly. Getters and setters only read or write a single field, and lists are stored and
 * returned as the same reference, never copied.
 */
package com.valvitec.consumer.shopping.bean;

import com.valvitec.consumer.nearby.bean.BiaoHongBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 此bean是折扣券列表对应bean
 */
public class SpecialOfferBean implements Serializable{

	/**
	 * Fixed serialization version. Java serialization compares it when reading a stored instance,
	 * so changing it makes previously serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor never touches this, so it stays false until setFlag is called; flag1 behaves
	 * the same way with setFlag1.
	 */
	private boolean flag;
	private boolean flag1;
	private String city_id;
	private String def_storey;
	/**
	 * The fields marked for coupons are the ones the constructor fills. Here smalltypeid and
	 * bigtypeid come from the source's getSmalltypeid and getBigtypeid.
	 */
	private String smalltypeid;///仅在 优惠券时有
	private String bigtypeid;///仅在 优惠券时有
	/**
	 * Copied as text from the source's getJuli. A caller needing a number must parse it itself and
	 * cope with null or non-numeric text, since nothing here checks it.
	 */
	private String juli;///仅在 优惠券时有
	private String price;///仅在 优惠券时有
	private String pay_price;///仅在 优惠券时有
	/**
	 * Filled from the source's getKeywords. It is separate from coupon_keywords, which the
	 * constructor leaves null.
	 */
	private String keyword;///仅在 优惠券时有
	/**
	 * The two type fields are filled crosswise: coupontype gets the source's getType, while
	 * coupon_type gets the source's getCoupontype. Keep this pairing when editing the mapping.
	 */
	private String coupontype;///仅在 优惠券时有
	private String shopid;///仅在 优惠券时有
	private String busshopname;///仅在 优惠券时有
	private String rebate;///仅在 优惠券时有
	private String newcoupon;///仅在 优惠券时有
	/**
	 * Receives the source's getImgurl. The separate public imgurl field further down stays null
	 * after construction.
	 */
	private String main_img;///仅在 优惠券时有
	private String coupon_starttime;///仅在 优惠券时有
	private String coupon_endtime;///仅在 优惠券时有
	private String couponid;///仅在 优惠券时有
	private String coupon_type;///仅在 优惠券时有
	private String busshopaddr;///仅在 优惠券时有
	private String bargainprice;///仅在 优惠券时有
	private String salenum;///仅在 优惠券时有
	/**
	 * Gets the source's getTitle; the public title field is not set by the constructor.
	 */
	private String coupon_title;
	/**
	 * Not touched by the constructor, so "0" survives until setWelcome_index. The two wz_ defaults
	 * of "1" below behave the same way with their setters.
	 */
	private String welcome_index="0";
	private String wz_redpaper="1";
	private String wz_auth="1";
	
	/**
	 * The constructor writes the source's start and end times into coupon_starttime and
	 * coupon_endtime, not into starttime or endtime. These two are public, so they can be assigned
	 * directly as well as through setStarttime and setEndtime.
	 */
	public String starttime;// 有的是这个
	/**
	 * coup_time and group_time have no constructor mapping and read as null until their setters
	 * run.
	 */
	private String coup_time;//有的是这个
	public String endtime;// 有的是这个
	private String group_time;//有的是这个
	
	
	/**
	 * Public, like several fields below. Direct assignment and setOpenstatus write the same field,
	 * and getOpenstatus returns whichever wrote last.
	 */
	public String openstatus;
	private String belong;//所属类
	private String business_id;
	private String main_do;
	private String park;
	private String take_out;
	private String like_num;
	public String body;
	/**
	 * Held by reference: setStoreylist keeps the caller's list and getStoreylist hands back that
	 * same object. Edits through either side are therefore visible in this bean.
	 */
	private List<String> storeylist;
	public String type_id;
	public String storey_id;
	public String broadcast_id;
	private String adver;
	private String bbinfo;
	private String quan3;

	private String storey;

	public String big_type_id;
	private String shop_type;
	public String imgurl;
	private String hx_id;
	public String rating;
	public String title;
	private String fold;
	private String coupon_imgurl;
	private String shop_img;
	/**
	 * Explicit null, which is also the default for a String field; getClicks returns null until
	 * setClicks is called.
	 */
	private String clicks = null;
	private String quan;

	public String broadcast_content;
	
	private String xpoint;
	private String ypoint;
	private String url;
	private String coupon_keywords;
	private String bigtypename;
	private String smalltypename;
	private String sw_card;
	private String give_flag;
	private String shop_num;
	private String tel_destine;
	private String groupon_type_id;
	private String tuan;
	private String telphone;
	private String give_rate;
	private String groupon_big_type_id;
	private String weight;
	private String average;
	private String up_shop_id;
	private String up_shopname;
	private String evaluate;
	private String introduction;
	private String id;
	private String pronse_id;
	private String logo;
	private String groupon_tel;
	private String coupon_body;
	private String licence;
	private String lat;
	private String groupon_linkman;
	private String main_business;
	private String lon;
	/**
	 * The initializer runs before the constructor body, which then overwrites this "1" with the
	 * source's value.
	 */
	private String online_pay = "1";
	private String teluserphone;
	private String net_play;
	/**
	 * Stored by reference and null until setBusshopname_hl. Serializing the bean also serializes
	 * this list and each element, which throws NotSerializableException if an element's class is
	 * not serializable.
	 */
	private List<BiaoHongBean> busshopname_hl;//标红标兰
	/**
	 * Starts as an empty string rather than null. The constructor leaves it alone, so
	 * getJulibiaoshi returns "" until setJulibiaoshi runs.
	 */
	private String julibiaoshi = "";
	
	/**
	 * The only constructor, so every instance is built from a CouponListBean; passing null throws
	 * NullPointerException at the first getter call. Each field takes the source getter's current
	 * result once, so reassigning the source's fields later does not update this bean.
	 */
	public SpecialOfferBean(CouponListBean bean){
		this.main_img = bean.getImgurl();

		// busshopname comes from the source's getShopname, not from a getter of the same name.
		this.busshopname = bean.getShopname();// 商家名称

		this.busshopaddr= bean.getBusshopaddr();

		this.bargainprice= bean.getBargainprice();// 特价
		this.coupon_type= bean.getCoupontype();
		this.coupontype= bean.getType();
		this.couponid= bean.getCouponid();
		this.coupon_endtime= bean.getEndtime();
		this.coupon_starttime= bean.getStarttime();
		this.price= bean.getPrice();// 价格
		this.juli= bean.getJuli();// 距离
		this.newcoupon= bean.getNewcoupon();
		this.rebate= bean.getRebate();// 优惠价格
		this.shopid= bean.getShopid();
		this.salenum= bean.getSalenum();
		this.coupon_title= bean.getTitle();
		this.pay_price= bean.getPay_price();//支付价格
		this.keyword= bean.getKeywords();
		this.bigtypeid= bean.getBigtypeid();
		this.smalltypeid= bean.getSmalltypeid();
		// Runs after the field initializer, so a null from getOnline_pay leaves online_pay null
		// rather than "1".
		this.online_pay= bean.getOnline_pay();

	}
	public String getAdver() {
		return adver;
	}
	public String getAverage() {
		return average;
	}
	public String getBargainprice() {
		return bargainprice;
	}
	public String getBbinfo() {
		return bbinfo;
	}
	public String getBelong() {
		return belong;
	}
	public String getBig_type_id() {
		return big_type_id;
	}
	public String getBigtypeid() {
		return bigtypeid;
	}
	public String getBigtypename() {
		return bigtypename;
	}
	public String getBody() {
		return body;
	}
	public String getBroadcast_content() {
		return broadcast_content;
	}
	public String getBroadcast_id() {
		return broadcast_id;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public String getBusshopaddr() {
		return busshopaddr;
	}
	public String getBusshopname() {
		return busshopname;
	}
	/**
	 * Returns the stored list object itself, or null when setBusshopname_hl was never called.
	 */
	public List<BiaoHongBean> getBusshopname_hl() {
		return busshopname_hl;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getClicks() {
		return clicks;
	}
	public String getCoup_time() {
		return coup_time;
	}
	public String getCoupon_body() {
		return coupon_body;
	}
	public String getCoupon_endtime() {
		return coupon_endtime;
	}
	public String getCoupon_imgurl() {
		return coupon_imgurl;
	}
	public String getCoupon_keywords() {
		return coupon_keywords;
	}
	public String getCoupon_starttime() {
		return coupon_starttime;
	}
	public String getCoupon_title() {
		return coupon_title;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public String getCouponid() {
		return couponid;
	}
	public String getCoupontype() {
		return coupontype;
	}
	public String getDef_storey() {
		return def_storey;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public String getFold() {
		return fold;
	}
	public String getGive_flag() {
		return give_flag;
	}
	public String getGive_rate() {
		return give_rate;
	}
	public String getGroup_time() {
		return group_time;
	}
	public String getGroupon_big_type_id() {
		return groupon_big_type_id;
	}
	public String getGroupon_linkman() {
		return groupon_linkman;
	}
	public String getGroupon_tel() {
		return groupon_tel;
	}
	public String getGroupon_type_id() {
		return groupon_type_id;
	}
	public String getHx_id() {
		return hx_id;
	}
	public String getId() {
		return id;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getJuli() {
		return juli;
	}
	public String getJulibiaoshi() {
		return julibiaoshi;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getLat() {
		return lat;
	}
	public String getLicence() {
		return licence;
	}
	public String getLike_num() {
		return like_num;
	}
	public String getLogo() {
		return logo;
	}
	public String getLon() {
		return lon;
	}
	public String getMain_business() {
		return main_business;
	}
	public String getMain_do() {
		return main_do;
	}
	public String getMain_img() {
		return main_img;
	}
	public String getNet_play() {
		return net_play;
	}
	public String getNewcoupon() {
		return newcoupon;
	}
	public String getOnline_pay() {
		// The constructor sets this field from the source, so it can be null; the "1" default
		// never reaches callers of a freshly constructed bean.
		return online_pay;
	}
	public String getOpenstatus() {
		return openstatus;
	}
	public String getPark() {
		return park;
	}
	public String getPay_price() {
		return pay_price;
	}
	public String getPrice() {
		return price;
	}
	public String getPronse_id() {
		return pronse_id;
	}
	public String getQuan() {
		return quan;
	}
	public String getQuan3() {
		return quan3;
	}
	public String getRating() {
		return rating;
	}
	public String getRebate() {
		return rebate;
	}
	public String getSalenum() {
		return salenum;
	}
	public String getShop_img() {
		return shop_img;
	}
	public String getShop_num() {
		return shop_num;
	}
	public String getShop_type() {
		return shop_type;
	}
	public String getShopid() {
		return shopid;
	}
	public String getSmalltypeid() {
		return smalltypeid;
	}
	public String getSmalltypename() {
		return smalltypename;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getStorey() {
		return storey;
	}
	public String getStorey_id() {
		return storey_id;
	}
	public List<String> getStoreylist() {
		return storeylist;
	}
	public String getSw_card() {
		return sw_card;
	}
	public String getTake_out() {
		return take_out;
	}
	public String getTel_destine() {
		return tel_destine;
	}
	public String getTelphone() {
		return telphone;
	}
	public String getTeluserphone() {
		return teluserphone;
	}
	public String getTitle() {
		return title;
	}
	public String getTuan() {
		return tuan;
	}
	public String getType_id() {
		return type_id;
	}
	public String getUp_shop_id() {
		return up_shop_id;
	}
	public String getUp_shopname() {
		return up_shopname;
	}
	public String getUrl() {
		return url;
	}
	public String getWeight() {
		return weight;
	}
	public String getWelcome_index() {
		return welcome_index;
	}
	public String getWz_auth() {
		return wz_auth;
	}
	public String getWz_redpaper() {
		return wz_redpaper;
	}
	public String getXpoint() {
		return xpoint;
	}
	public String getYpoint() {
		return ypoint;
	}
	/**
	 * false unless setFlag(true) was called, because the constructor does not assign it.
	 */
	public boolean isFlag() {
		return flag;
	}

	public boolean isFlag1() {
		return flag1;
	}


	public void setAdver(String adver) {
		this.adver = adver;
	}
	
	
	public void setAverage(String average) {
		this.average = average;
	}
	public void setBargainprice(String bargainprice) {
		this.bargainprice = bargainprice;
	}
	
	public void setBbinfo(String bbinfo) {
		this.bbinfo = bbinfo;
	}
	
	public void setBelong(String belong) {
		this.belong = belong;
	}
	
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	
	public void setBigtypeid(String bigtypeid) {
		this.bigtypeid = bigtypeid;
	}
	
	
	public void setBigtypename(String bigtypename) {
		this.bigtypename = bigtypename;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setBroadcast_content(String broadcast_content) {
		this.broadcast_content = broadcast_content;
	}
	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}
	
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	
	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}
	
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	
	
	public void setBusshopname_hl(List<BiaoHongBean> busshopname_hl) {
		this.busshopname_hl = busshopname_hl;
	}
	
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	
	public void setCoup_time(String coup_time) {
		this.coup_time = coup_time;
	}
	public void setCoupon_body(String coupon_body) {
		this.coupon_body = coupon_body;
	}
	
	public void setCoupon_endtime(String coupon_endtime) {
		this.coupon_endtime = coupon_endtime;
	}
	
	/**
	 * Writes couponid, the same field setCouponid writes; there is no separate coupon_id field.
	 * Both setters and getCouponid share one value, and the last call wins.
	 */
	public void setCoupon_id(String couponid) {
		this.couponid = couponid;
	}
	
	public void setCoupon_imgurl(String coupon_imgurl) {
		this.coupon_imgurl = coupon_imgurl;
	}
	public void setCoupon_keywords(String coupon_keywords) {
		this.coupon_keywords = coupon_keywords;
	}
	
	public void setCoupon_starttime(String coupon_starttime) {
		this.coupon_starttime = coupon_starttime;
	}
	
	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}
	
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	
	
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	
	
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	
	
	public void setDef_storey(String def_storey) {
		this.def_storey = def_storey;
	}
	
	
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
	
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	
	public void setFlag1(boolean flag1) {
		this.flag1 = flag1;
	}
	
	public void setFold(String fold) {
		this.fold = fold;
	}
	
	
	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}
	
	
	public void setGive_rate(String give_rate) {
		this.give_rate = give_rate;
	}
	
	
	public void setGroup_time(String group_time) {
		this.group_time = group_time;
	}
	
	
	public void setGroupon_big_type_id(String groupon_big_type_id) {
		this.groupon_big_type_id = groupon_big_type_id;
	}
	
	
	public void setGroupon_linkman(String groupon_linkman) {
		this.groupon_linkman = groupon_linkman;
	}
	
	
	public void setGroupon_tel(String groupon_tel) {
		this.groupon_tel = groupon_tel;
	}
	
	
	public void setGroupon_type_id(String groupon_type_id) {
		this.groupon_type_id = groupon_type_id;
	}
	
	
	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}
	
	
	public void setId(String id) {
		this.id = id;
	}
	
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	
	public void setJuli(String juli) {
		this.juli = juli;
	}
	
	
	/**
	 * Accepts null, which replaces the "" default, so getJulibiaoshi then returns null.
	 */
	public void setJulibiaoshi(String julibiaoshi) {
		this.julibiaoshi = julibiaoshi;
	}
	
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	
	public void setLicence(String licence) {
		this.licence = licence;
	}
	
	
	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}
	
	
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	
	public void setLon(String lon) {
		this.lon = lon;
	}
	
	
	public void setMain_business(String main_business) {
		this.main_business = main_business;
	}
	
	
	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}
	
	
	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}
	
	
	public void setNet_play(String net_play) {
		this.net_play = net_play;
	}
	
	
	public void setNewcoupon(String newcoupon) {
		this.newcoupon = newcoupon;
	}
	
	
	/**
	 * Replaces whatever the constructor copied from the source, including a null.
	 */
	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}
	
	public void setOpenstatus(String openstatus) {
		this.openstatus = openstatus;
	}
	
	public void setPark(String park) {
		this.park = park;
	}
	
	
	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
	
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	public void setPronse_id(String pronse_id) {
		this.pronse_id = pronse_id;
	}
	
	
	public void setQuan(String quan) {
		this.quan = quan;
	}
	
	
	public void setQuan3(String quan3) {
		this.quan3 = quan3;
	}
	
	
	public void setRating(String rating) {
		this.rating = rating;
	}
	
	
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	
	
	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}
	
	
	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}
	
	
	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}
	
	
	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}
	
	
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	
	
	public void setSmalltypeid(String smalltypeid) {
		this.smalltypeid = smalltypeid;
	}
	
	
	public void setSmalltypename(String smalltypename) {
		this.smalltypename = smalltypename;
	}
	
	
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	
	public void setStorey(String storey) {
		this.storey = storey;
	}
	
	
	public void setStorey_id(String storey_id) {
		this.storey_id = storey_id;
	}
	
	
	/**
	 * Stores the given list without copying, so later changes to the caller's list show through
	 * getStoreylist.
	 */
	public void setStoreylist(List<String> storeylist) {
		this.storeylist = storeylist;
	}
	
	
	public void setSw_card(String sw_card) {
		this.sw_card = sw_card;
	}
	
	
	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}
	
	
	public void setTel_destine(String tel_destine) {
		this.tel_destine = tel_destine;
	}
	
	
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	
	
	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public void setTuan(String tuan) {
		this.tuan = tuan;
	}
	
	
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	
	
	public void setUp_shop_id(String up_shop_id) {
		this.up_shop_id = up_shop_id;
	}
	
	
	public void setUp_shopname(String up_shopname) {
		this.up_shopname = up_shopname;
	}
	
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setWeight(String weight) {
		this.weight = weight;
	}


	
	
	/**
	 * Replaces the "0" default; the constructor never sets this field, so this setter is the only
	 * way to change it.
	 */
	public void setWelcome_index(String welcome_index) {
		this.welcome_index = welcome_index;
	}

	/**
	 * Overrides the "1" default, which otherwise stays for the life of the bean.
	 */
	public void setWz_auth(String wz_auth) {
		this.wz_auth = wz_auth;
	}

	/**
	 * Same as setWz_auth: the constructor leaves the "1" default, so only this call changes it.
	 */
	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	
	
	/**
	 * Stored as plain text like lat and lon. Neither pair is derived from the other here, so each
	 * must be set on its own.
	 */
	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}
	
	
	public void setYpoint(String ypoint) {
		this.ypoint = ypoint;
	}
}
