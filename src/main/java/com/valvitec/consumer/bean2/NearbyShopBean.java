/*
 * Holds the data for one nearby shop entry, plus any coupon or group-buy details shown with it. An
 * instance is built in one of two ways: setters called one by one on an empty bean, or one of
 * three constructors that copy fields from a coupon bean, a ShopinfoBean or a ShopinfoBeanBase.
 * The class has no logic beyond copying values, plain accessors and toString, so no call order is
 * needed. Yes/no flags are kept as strings such as "0" and "1", and callers compare them as text.
 */
package com.valvitec.consumer.bean2;

import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;

import java.io.Serializable;
import java.util.List;
import com.valvitec.consumer.nearby.bean.BiaoHongBean;

/**
 * 类描述： 附近商家信息
 *
 */
public class NearbyShopBean implements Serializable {

	/**
	 * The fixed serialVersionUID lets Java serialization read back instances stored earlier;
	 * changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2060174269394710723L;

	/**
	 * These public fields have no accessors except the broadcast pair, and no constructor fills
	 * them. shop_id is a different field from shopid, which the constructors do set.
	 */
	public String shop_id;
	public String broadcast_id;
	public String broadcast_content;
	public String body;
	public String endtime;
	public String imgurl;
	public String starttime;
	public String title;
	/**
	 * 控制是否隐藏年，月；默认false 隐藏， true 显示
	 */
	private boolean flag1;

	/**在线支付标示字段  0：开启、1：关闭
	 */
	private String online_pay =  "1";

	/**微知首页角标标示（右上角） 0：开启 1：关闭
	 */
	private String welcome_index = "0";

	/**
	 * tempY and tempM are plain ints that start at 0 and are touched only by their accessors and
	 * toString.
	 */
	private int tempY;
	private int tempM;

	/**
	 * flag1 and flag below are two separate booleans with the same doc text; setting one never
	 * changes the other, and both start false.
	 */
	public boolean isFlag1() {
		return flag1;
	}

	public void setFlag1(boolean flag1) {
		this.flag1 = flag1;
	}

	public int getTempY() {
		return tempY;
	}

	public void setTempY(int tempY) {
		this.tempY = tempY;
	}

	public int getTempM() {
		return tempM;
	}

	public void setTempM(int tempM) {
		this.tempM = tempM;
	}

	/**
	 * 微知红包标示（在列表中显示，但不可点击，点击自动弹出下载对话框） 0：开启 1：关闭
	 */
	private String wz_redpaper = "1";

	/**
	 * 授权标识（在列表中显示，但不可点击，点击自动弹出下载对话框） 0：开启 1：关闭
	 */
	private String wz_auth = "1";
	


	/**
	 * 控制是否隐藏年，月；默认false 隐藏， true 显示
	 */
	private boolean flag;

	/**
	 * Reads flag, not flag1; check which of the two the caller means before changing either
	 * accessor.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Leaves every reference field null except the initialised flags: online_pay "1",
	 * welcome_index "0", wz_redpaper "1", wz_auth "1" and julibiaoshi as an empty string.
	 */
	public NearbyShopBean() {
		super();
	}

	/**
	 * Copies a coupon row into the shop shape, renaming fields on the way, so couponBean must be
	 * non-null or the first getter throws NullPointerException. Fields from the shop constructors,
	 * such as hx_id, lat and lon, stay null here.
	 */
	public NearbyShopBean(ShopCouponBean couponBean) {
		super();
		// The coupon's title goes into coupon_title, not into the public title field, so
		// getCoupon_title is the reader for it.
		this.coupon_title = couponBean.getTitle();
		this.salenum = couponBean.getSalenum();
		this.bargainprice = couponBean.getBargainprice();
		this.busshopaddr = couponBean.getBusshopaddr();
		// Two coupon fields with near-identical names land apart: getCoupontype fills coupon_type
		// here, while getType fills coupontype further down.
		this.coupon_type = couponBean.getCoupontype();
		this.couponid = couponBean.getCouponid();
		this.coupon_endtime = couponBean.getEndtime();
		this.coupon_starttime = couponBean.getStarttime();
		// The coupon image is stored in main_img, the same field the shop constructors fill from
		// getMain_img, so one getter serves both sources.
		this.main_img = couponBean.getImgurl();
		this.newcoupon = couponBean.getNewcoupon();
		this.rebate = couponBean.getRebate();
		// getShopname feeds busshopname, matching the shop constructors, so the shop-name getter
		// works for coupon-built beans too.
		this.busshopname = couponBean.getShopname();
		this.shopid = couponBean.getShopid();
		this.coupontype = couponBean.getType();
		// Keywords go into keyword, which the shop constructors leave null; coupon_keywords is not
		// set by this constructor.
		this.keyword = couponBean.getKeywords();
		this.pay_price = couponBean.getPay_price();
		this.price = couponBean.getPrice();
		this.juli = couponBean.getJuli();
		this.bigtypeid = couponBean.getBigtypeid();
		this.smalltypeid = couponBean.getSmalltypeid();
		// Replaces the "1" default with whatever the coupon bean returns, including null, so a
		// null here means no value rather than closed.
		this.online_pay = couponBean.getOnline_pay();
		

	}
	/**
	 * Copies a shop info bean field by field. Unlike the coupon constructor it fills the chat id,
	 * coordinates and amenity flags, and leaves the coupon fields null.
	 */
	public NearbyShopBean(ShopinfoBean nearbybean) {
		this.hx_id = nearbybean.getHx_id();
		this.average = nearbybean.getAverage();
		// big_type_id and type_id are stored under the groupon_ prefixed names; bigtypeid and
		// smalltypeid stay null on this path.
		this.groupon_big_type_id = nearbybean.getBig_type_id();
		this.groupon_type_id = nearbybean.getType_id();
		this.busshopaddr = nearbybean.getBusshopaddr();
		this.busshopname = nearbybean.getBusshopname();
		// Shop position arrives as lat and lon strings; xpoint and ypoint are not filled by any
		// constructor.
		this.lat = nearbybean.getLat();
		this.lon = nearbybean.getLon();
		this.main_do = nearbybean.getMain_do();
		this.main_img = nearbybean.getMain_img(); 
		this.net_play = nearbybean.getNet_play();
		this.park = nearbybean.getPark();
		this.sw_card = nearbybean.getSw_card();
		this.take_out = nearbybean.getTake_out();
		this.telphone = nearbybean.getTelphone();
		this.shopid = nearbybean.getShopid();
		this.bbinfo = nearbybean.getBbinfo();
		this.evaluate = nearbybean.getEvaluate();
		this.teluserphone = nearbybean.getTeluserphone();
		this.telphone = nearbybean.getTelphone();
		this.like_num = nearbybean.getLike_num();
		this.belong = nearbybean.getBelong();
		// These four fields are copied only in this constructor. The ShopinfoBeanBase constructor
		// below skips them, so its beans keep the defaults.
		this.wz_redpaper = nearbybean.getWz_redpaper();
		this.give_flag = nearbybean.getGive_flag();
		this.give_rate = nearbybean.getGive_rate();
		// Overwrites the "1" default with the source's value, which may be null.
		this.online_pay = nearbybean.getOnline_pay();
	}
	/**
	 * Copies the same first block of fields as the ShopinfoBean constructor, ending at like_num.
	 * belong, give_flag and give_rate stay null, and wz_redpaper and online_pay keep their "1"
	 * defaults. A field added to the shared block has to be added in both constructors.
	 */
	public NearbyShopBean(ShopinfoBeanBase sbb) {
		this.hx_id = sbb.getHx_id();
		this.average = sbb.getAverage();
		this.groupon_big_type_id = sbb.getBig_type_id();
		this.groupon_type_id = sbb.getType_id();
		this.busshopaddr = sbb.getBusshopaddr();
		this.busshopname = sbb.getBusshopname();
		this.lat = sbb.getLat();
		this.lon = sbb.getLon();
		this.main_do = sbb.getMain_do();
		this.main_img = sbb.getMain_img(); 
		this.net_play = sbb.getNet_play();
		this.park = sbb.getPark();
		this.sw_card = sbb.getSw_card();
		this.take_out = sbb.getTake_out();
		this.telphone = sbb.getTelphone();
		this.shopid = sbb.getShopid();
		this.bbinfo = sbb.getBbinfo();
		this.evaluate = sbb.getEvaluate();
		this.teluserphone = sbb.getTeluserphone();
		this.telphone = sbb.getTelphone();
		this.like_num = sbb.getLike_num();
		
	}
	
	
	
	public String getBroadcast_content() {
		return broadcast_content;
	}

	public String getBroadcast_id() {
		return broadcast_id;
	}

	public void setBroadcast_content(String broadcast_content) {
		this.broadcast_content = broadcast_content;
	}

	public void setBroadcast_id(String broadcast_id) {
		this.broadcast_id = broadcast_id;
	}

	/**
	 * Returns the same constant as getSerialversionuid further down; the two differ only in
	 * spelling.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	// 上级店铺名称
	private String up_shopname;

	public void setUp_shopname(String up_shopname) {
		this.up_shopname = up_shopname;
	}

	public String getUp_shopname() {
		return this.up_shopname;
	}

	//获取在线支付标示
			public String getOnline_pay() {
				return online_pay;
			}

			//获取微知首页角标标示
			public String getWelcome_index() {
				return welcome_index;
			}

			//获取微知红包标示
			public String getWz_redpaper() {
				return wz_redpaper;
			}

			//获取授权标识
			public String getWz_auth() {
				return wz_auth;
			}


			/**
			 * @param online_pay 在线支付标示字段  0：开启、1：关闭
			 */
			public void setOnline_pay(String online_pay) {
				// Stores the value as given, with no check that it is "0" or "1".
				this.online_pay = online_pay;
			}

			/**微知首页角标标示（右上角） 0：开启 1：关闭
			 * @param welcome_index
			 */
			public void setWelcome_index(String welcome_index) {
				this.welcome_index = welcome_index;
			}

			/**
			 * 微知红包标示（在列表中显示，但不可点击，点击自动弹出下载对话框） 0：开启 1：关闭
			 * @param wz_redpaper
			 */
			public void setWz_redpaper(String wz_redpaper) {
				this.wz_redpaper = wz_redpaper;
			}

			/**
			 *授权标识（在列表中显示，但不可点击，点击自动弹出下载对话框） 0：开启 1：关闭
			 * @param wz_auth
			 */
			public void setWz_auth(String wz_auth) {
				this.wz_auth = wz_auth;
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

	public String getCoupon_body() {
		return coupon_body;
	}

	public void setCoupon_body(String coupon_body) {
		this.coupon_body = coupon_body;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	// 电话预定
	private String tel_destine;

	// 营业执照图片
	private String licence;

	// 团购商品联系人
	private String groupon_linkman;

	// 团购商品联系电话
	private String groupon_tel;

	// 商家简介
	private String introduction;

	// 商家主营
	private String main_business;

	// logo
	private String logo;

	// 支付方式
	private String pay_price;

	// 提供外卖 0：不提供外卖1：提供外卖
	private String take_out;

	// 辅助条件 点击量
	private String clicks;

	// 最新店铺优惠券上线时间
	private String coup_time;

	// 最新店铺商品上线时间
	private String group_time;
	// 通过上下架时间得到的权重
	private String weight;

	// 店铺距离
	private String juli;

	/**
	 * l品牌(是否属于一商家所有)：0：否；1：是
	 */
	private String belong;

	/**
	 * 新版banner图
	 */
	private String coupon_imgurl;

	// 店铺种类
	private String shop_type;
	/**
	 * 店铺序号
	 */
	private String shop_num;
	// 上级店铺id
	private String up_shop_id;

	// 商家大分类名称
	private String bigtypename;

	// 商家小分类名称
	private String smalltypename;
	/**
	 * The setter stores the caller's list reference and the getter returns it as is, so later
	 * changes to that list show through this bean.
	 */
	private List<String> storeylist;
	/**
	 * 1：控制显示那个 tab 默认( 1为页面加载 第一 个 tab 2为页面加载 第二 个 tab3 为页面加载 第 三 个 tab 4为页面加载 第 四 个tab)
	 */
	private String def_storey;
	/**
	 * 代表是否可以赠送积分 1赠送，0不赠送
	 */
	private String give_flag;
	/**
	 * 比例
	 */
	private String give_rate;
	
	/**
	 * Like storeylist, kept by reference; toString prints it with the list's own toString, which
	 * in turn calls each element's toString.
	 */
	private List<BiaoHongBean> busshopname_hl;
	
	
	
	public List<String> getStoreylist() {
		return storeylist;
	}

	public void setStoreylist(List<String> storeylist) {
		this.storeylist = storeylist;
	}

	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

	public String getGive_flag() {
		return give_flag;
	}

	public void setGive_rate(String give_rate) {
		this.give_rate = give_rate;
	}

	public String getGive_rate() {
		return give_rate;
	}

	public String getDef_storey() {
		return def_storey;
	}

	public void setDef_storey(String def_storey) {
		this.def_storey = def_storey;
	}

	public String getBigtypename() {
		return bigtypename;
	}

	public void setBigtypename(String bigtypename) {
		this.bigtypename = bigtypename;
	}

	public String getSmalltypename() {
		return smalltypename;
	}

	public void setSmalltypename(String smalltypename) {
		this.smalltypename = smalltypename;
	}

	public String getUp_shop_id() {
		return up_shop_id;
	}

	public void setUp_shop_id(String up_shop_id) {
		this.up_shop_id = up_shop_id;
	}

	public String getShop_num() {
		return shop_num;
	}

	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}

	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getCoupon_imgurl() {
		return coupon_imgurl;
	}

	public void setCoupon_imgurl(String coupon_imgurl) {
		this.coupon_imgurl = coupon_imgurl;
	}

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	/**
	 * 点赞次数
	 */
	private String like_num;

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	/**
	 * 优惠券的id
	 */
	private String couponid;

	/**
	 * 优惠券标题
	 */
	private String coupon_title;

	/**
	 * 优惠券开始时间
	 */
	private String coupon_starttime;

	/**
	 * Filled only by the coupon constructor, and left out of toString, so it does not appear in
	 * logged output.
	 */
	private String salenum;
	/**
	 * 优惠券结束时间
	 */
	private String coupon_endtime;
	/**
	 * 优惠券关键字
	 */
	private String coupon_keywords;

	/**
	 * id, shopid and business_id are three separate fields; the constructors fill only shopid, so
	 * id and business_id come only from setters.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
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

	/**
	 * xpoint and ypoint are set only through these setters. The constructors write shop
	 * coordinates into lat and lon instead.
	 */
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

	/**
	 * 图片地址
	 */
	private String url;

	/**
	 * 商家主图(图片地址)
	 */
	private String main_img;

	public String getUrl() {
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

	/**
	 * 商家副牌(图片地址)
	 */
	private String shop_img;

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

	public void setJuli(String juli) {
		this.juli = juli;
	}

	/**
	 * 商家广告标语
	 */
	private String adver;

	/**
	 * 商家id
	 */
	private String id;

	/**
	 * 商家id
	 */
	private String shopid;

	/**
	 * 环信id
	 */
	private String hx_id;

	/**
	 * 地区 （地级市）
	 */
	private String city_id;
	/**
	 * 省 市 id
	 */
	private String pronse_id;

	/**
	 * 商家id
	 */
	private String business_id;

	/**
	 * 商家名称
	 */
	private String busshopname;

	/**
	 * 商家地址
	 */
	private String busshopaddr;

	/**
	 * 商家电话
	 */
	private String telphone;

	/**
	 * 客户端拨打的电话（隐藏的空号）
	 */
	private String teluserphone;

	/**
	 * Only its accessors and toString use it.
	 */
	private String xpoint;

	private String ypoint;

	/**
	 * Copied by both shop constructors from getBbinfo; the coupon constructor leaves it null.
	 */
	private String bbinfo;

	/**
	 * 商家主营
	 */
	private String main_do;

	/**
	 * 人均报价
	 */
	private String average;

	/** 是否团购店铺 0：不是，1：是 */
	private String tuan;

	/** 是否活送额度 0：不是，1：是 */
	private String quan;

	/**
	 * Filled from the source's big_type_id by both shop constructors, separately from bigtypeid,
	 * which only the coupon constructor fills.
	 */
	private String groupon_big_type_id;

	/**
	 * Filled from the source's type_id by both shop constructors; the coupon path fills
	 * smalltypeid instead.
	 */
	private String groupon_type_id;

	public String getQuan3() {
		return quan3;
	}

	public void setQuan3(String quan3) {
		this.quan3 = quan3;
	}

	/**
	 * Reached only through its accessors and toString; no constructor sets it.
	 */
	private String quan3;

	/**
	 * Set by the coupon constructor from getCoupontype; compare with coupontype, which holds
	 * getType.
	 */
	private String coupon_type;

	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	/**
	 * Writes the same couponid field as setCoupon_id further down, so either setter name gives the
	 * same result.
	 */
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	/**
	 * 商家分类ID
	 */
	private String bigtypeid;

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

	/**
	 * Filled only by the coupon constructor from getSmalltypeid.
	 */
	private String smalltypeid;

	/**
	 * 商家是否折叠 0：不是 1：是
	 */
	private String fold;

	/**
	 * 商家关键字
	 */
	private String keyword;

	/**
	 * 是否带网络玩乐 0：不带，1：带
	 */
	private String net_play;

	/**
	 * 是否带停车场 0: 不是，1：是
	 */
	private String park;

	/**
	 * 是否支持刷卡 0：不是，1：是
	 */
	private String sw_card;

	/**
	 * Kept as a string, so a caller needing a number must parse it and handle null and empty
	 * values, since this field is never checked here.
	 */
	private String lat;

	private String bargainprice; // 团购商品活动价格

	private String price; // 团购商品原价格

	private String rebate; // 团购卷折扣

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
	 * Like lat, a string copied from the source by both shop constructors and null on coupon-built
	 * beans.
	 */
	private String lon;

	private String storey;

	/**
	 * 优惠券标题
	 */
	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	/**
	 * 优惠券开始时间
	 */
	public String getCoupon_starttime() {
		return coupon_starttime;
	}

	public void setCoupon_starttime(String coupon_starttime) {
		this.coupon_starttime = coupon_starttime;
	}

	/**
	 * 优惠券结束时间
	 */
	public String getCoupon_endtime() {
		return coupon_endtime;
	}

	public void setCoupon_endtime(String coupon_endtime) {
		this.coupon_endtime = coupon_endtime;
	}

	/**
	 * 优惠券关键字
	 */
	public String getCoupon_keywords() {
		return coupon_keywords;
	}

	public void setCoupon_keywords(String coupon_keywords) {
		this.coupon_keywords = coupon_keywords;
	}

	/**
	 * 优惠券的id
	 */
	public String getCouponid() {
		return couponid;
	}

	/**
	 * Despite the underscore in its name, it writes couponid, the same field as setCouponid.
	 */
	public void setCoupon_id(String coupon_id) {
		this.couponid = coupon_id;
	}

	/**
	 * julibiaoshi starts as an empty string rather than null, so callers can compare it without a
	 * null check unless a setter has stored null.
	 */
	public String getJulibiaoshi() {
		return julibiaoshi;
	}

	public void setJulibiaoshi(String julibiaoshi) {
		this.julibiaoshi = julibiaoshi;
	}

	/**
	 * Returns the stored list itself, so the caller and this bean share one list.
	 */
	public List<BiaoHongBean> getBusshopname_hl() {
		return busshopname_hl;
	}

	public void setBusshopname_hl(List<BiaoHongBean> busshopname_hl) {
		this.busshopname_hl = busshopname_hl;
	}
	
	
	/**
	 * Joins most fields into one string, printing null fields as "null". It leaves out the public
	 * fields near the top, online_pay, welcome_index, wz_redpaper, wz_auth, up_shopname, belong,
	 * coupon_imgurl, shop_type, shop_num, up_shop_id, bigtypename, smalltypename, storeylist,
	 * def_storey, give_flag, give_rate and salenum. Any of these has to be added here by hand
	 * before it shows in logs.
	 */
	@Override
	public String toString() {
		return "NearbyShopBean [tempY=" + tempY + ", tempM=" + tempM
				+ ", flag=" + flag + ", flag1=" + flag1 + ", id=" + id + ", shopid=" + shopid + ", hx_id=" + hx_id
				+ ", city_id=" + city_id + ", pronse_id=" + pronse_id
				+ ", business_id=" + business_id + ", busshopname=" + busshopname
				+ ", busshopaddr=" + busshopaddr + ", telphone=" + telphone
				+ ", teluserphone=" + teluserphone + ", xpoint=" + xpoint + ", ypoint="
				+ ypoint + ", bbinfo=" + bbinfo + ", url=" + url
				+ ", main_img=" + main_img + ", shop_img=" + shop_img + ", average="
				+ average + ", main_do=" + main_do + ", tuan=" + tuan
				+ ", quan=" + quan + ", adver=" + adver + ", groupon_big_type_id="
				+ groupon_big_type_id + ", groupon_type_id=" + groupon_type_id
				+ ", fold=" + fold + ", keyword=" + keyword
				+ ", net_play=" + net_play + ", park=" + park
				+ ", tel_destine=" + tel_destine + ", sw_card=" + sw_card
				+ ", licence=" + licence + ", groupon_linkman="
				+ groupon_linkman + ", groupon_tel=" + groupon_tel
				+ ", main_business=" + main_business + ", introduction="
				+ introduction + ", logo=" + logo + ", pay_price=" + pay_price
				+ ", take_out=" + take_out + ", juli=" + juli
				+ ", clicks=" + clicks + ", coup_time=" + coup_time
				+ ", group_time=" + group_time + ", weight=" + weight
				+ ", couponid=" + couponid + ", coupon_title=" + coupon_title
				+ ", coupon_starttime=" + coupon_starttime
				+ ", coupon_endtime=" + coupon_endtime + ", coupon_keywords="
				+ coupon_keywords + ", coupon_body=" + coupon_body
				+ ", bigtypeid=" + bigtypeid + ", smalltypeid=" + smalltypeid
				+ ", lat=" + lat + ", lon=" + lon + ", storey=" + storey
				+", quan3="+quan3+", coupon_type="+coupon_type +", julibiaoshi="+julibiaoshi+", like_num="+like_num+", busshopname_hl=" + busshopname_hl +
				", evaluate=" + evaluate + ", coupontype="+coupontype+", newcoupon="+newcoupon+", bargainprice="+bargainprice+", price="+price+", rebate="+rebate+"]";
	}

	/**
	 * 聚集编号< 0>< 1>< 2> "0"—0(正常) "1"—1(用于每天的新加， 相关商家上浮)
	 * 注：需要在界面上加提示
	 * 
	 */
	private String julibiaoshi = "";

	/**
	 * Copied by both shop constructors from getEvaluate; the coupon constructor leaves it null.
	 */
	private String evaluate;

	/**
	 * 优惠券内容
	 */
	private String coupon_body;

	/**
	 * Holds the coupon bean's getType value, separate from coupon_type, which holds getCoupontype.
	 */
	private String coupontype;

	/**
	 * Set from the coupon bean by the coupon constructor; null on shop-built beans until a setter
	 * fills it.
	 */
	private String newcoupon;


}
