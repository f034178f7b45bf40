/*
 * Holds one shop record as a Serializable bag of mostly String fields, plus two nested fee
 * holders. An instance is built from an AttentionShopsBean, a SpecialOfferBean or a
 * CouponListBean. Each constructor copies a different subset of fields, and eight fields are
 * filled by all three: shopid, busshopname, busshopaddr, main_img, keyword, bigtypeid, smalltypeid
 * and online_pay. After construction, values move only through plain getters and setters, or by
 * direct assignment to the later public fields. No method checks or converts anything, so flags,
 * prices and coordinates stay as text such as "1" or "0", and toString dumps most fields in one
 * line.
 */
package com.valvitec.consumer.nearby.bean;

import com.valvitec.consumer.my.messages.bean.AttentionShopsBean;
import com.valvitec.consumer.shopping.bean.SpecialOfferBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;

import java.io.Serializable;
import java.util.List;

/**
 * @category 附近商家实体
 */
public class NearbyShopBean implements Serializable {

    /**
     * Pinned so that Java serialization checks this fixed value, rather than one computed from the
     * class's shape, when an instance is read back. The two nested classes declare none, so they
     * get a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 行标识--非服务器数据
     */
    private boolean flag;
    /**
     * 行标识--非服务器数据
     */
    private boolean flag1;
    /**
     * 数据库自增ID
     */
    private String id;
    /**
     * 商家ID
     */
    private String shopid;
    /**
     * 环信id
     */
    private String hx_id;
    /**
     * 城市id
     */
    private String city_id;
    /**
     * Like most uncommented fields, this one is touched only by its getter, its setter and
     * toString. None of the three constructors fills it, so it stays null until setPronse_id runs.
     */
    private String pronse_id;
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
     * Separate from telphone, which only the AttentionShopsBean constructor fills. This one is
     * written only through setTeluserphone.
     */
    private String teluserphone;
    /**
     * xpoint/ypoint and lat/lon are two independent coordinate pairs kept as strings. Only lat and
     * lon are ever copied, and only from an AttentionShopsBean, so xpoint and ypoint stay null
     * unless a setter ran. Nothing here parses any of them into numbers.
     */
    private String xpoint;
    private String ypoint;
    /**
     * 搜索参数
     */
    private String bbinfo;
    /**
     * 商家域名
     */
    private String url;
    /**
     * 商家Logo
     */
    private String main_img;
    /**
     * Distinct from main_img, which every constructor fills with the source image (imgurl for
     * offer and coupon sources), and also from logo and imgurl. shop_img is written only by its
     * setter.
     */
    private String shop_img;
    private String average;
    /**
     * 主营简介
     */
    private String main_do;
    private String tuan;
    /**
     * 到店欠单 1-是 0-否
     */
    private String quan;
    private String adver;
    private String groupon_big_type_id;
    /**
     * groupon_big_type_id and groupon_type_id are unrelated to bigtypeid and smalltypeid as far as
     * this class goes. They are set only by setters.
     */
    private String groupon_type_id;
    /**
     * 视频链接简介
     */
    private String fold;
    /**
     * 商家标签keyword的替代,目前keyword根据商家类型区分，非标签
     */
    private String keyword;
    private String net_play;
    private String park;
    private String tel_destine;
    /**
     * 是否刷卡 1-是 0-否
     */
    private String sw_card;
    private String licence;
    private String groupon_linkman;
    private String groupon_tel;
    /**
     * Separate from main_do, which only the AttentionShopsBean constructor fills. Nothing keeps
     * the two in step.
     */
    private String main_business;
    private String introduction;
    private String logo;
    /**
     * Copied only by the SpecialOfferBean and CouponListBean constructors. It is kept as text, so
     * any arithmetic on it needs parsing by the caller.
     */
    private String pay_price;
    /**
     * 是否外卖 1-是 0-否
     */
    private String take_out;
    /**
     * 距离
     */
    private String juli;
    /**
     * 点击量
     */
    private String clicks;
    private String coup_time;
    private String group_time;
    /**
     * 排序权重
     */
    private String weight;
    /**
     * 优惠劵ID
     */
    private String couponid;
    /**
     * Receives the source title in the SpecialOfferBean and CouponListBean constructors. This
     * leaves the public title field null for those instances.
     */
    private String coupon_title;
    /**
     * Together with coupon_endtime, this is filled from the source getStarttime/getEndtime by the
     * two coupon-style constructors, never into the public starttime/endtime.
     */
    private String coupon_starttime;
    /**
     * 优惠劵结束时间
     */
    private String coupon_endtime;
    /**
     * No constructor fills this field. The CouponListBean constructor sends getKeywords into
     * keyword instead.
     */
    private String coupon_keywords;
    private String coupon_body;
    /**
     * Left null by every constructor, because the source image lands in main_img.
     */
    private String coupon_imgurl;
    /**
     * One of the eight fields every constructor fills. The public big_type_id further down is a
     * separate field set only directly or through setBig_type_id, so the two can differ.
     */
    private String bigtypeid;
    /**
     * 商家小类ID
     */
    private String smalltypeid;
    /**
     * lat and lon are copied only by the AttentionShopsBean constructor; offer and coupon rows
     * leave them null.
     */
    private String lat;
    private String lon;
    /**
     * 在线买单标识: 1-开启,0-关闭
     */
    private String online_pay = "1";
    /**
     * storey, def_storey, storey_id and storeylist are independent values, and nothing in this
     * class keeps them consistent.
     */
    private String storey;
    /**
     * Copied alongside quan, and only from an AttentionShopsBean.
     */
    private String quan3;
    /**
     * coupon_type and coupontype both exist. The SpecialOfferBean constructor fills both from
     * getCoupontype. The CouponListBean constructor fills coupon_type from getCoupontype but
     * coupontype from getType, so on coupon-list rows the two can hold different values.
     */
    private String coupon_type;
    /**
     * Starts as an empty string rather than null, and no constructor touches it. getJulibiaoshi
     * therefore returns non-null until a setter passes null.
     */
    private String julibiaoshi = "";
    private String like_num;
    /**
     * Stored and returned by reference: setter and getter share the caller's list, so later
     * changes to that list show through this bean. toString prints it with the list's own
     * toString.
     */
    private List<BiaoHongBean> busshopname_hl;
    private String evaluate;
    private String coupontype;
    private String newcoupon;
    /**
     * bargainprice, price and rebate come only from offer or coupon sources and stay as unparsed
     * text.
     */
    private String bargainprice;
    private String price;
    private String rebate;
    /**
     * 销售数量
     */
    private String salenum;
    /**
     * Defaults to "0". The AttentionShopsBean constructor overwrites it with whatever the source
     * returns; the other two constructors keep the default.
     */
    private String welcome_index = "0";
    /**
     * 1;开启弹窗红包;0 关闭弹窗红包
     */
    private String wz_redpaper = "1";
    /**
     * 1.可以发送红包\使用未真会员充值功能.
     * 0.不可以发送红包\使用为真会员充值功能.
     */
    private String wz_auth = "1";
    /**
     * belong, give_flag and give_rate are copied only from an AttentionShopsBean.
     */
    private String belong;
    private String give_flag;
    private String give_rate;
    private String def_storey;
    /**
     * shop_type and shop_num are filled only by the AttentionShopsBean constructor.
     */
    private String shop_type;
    private String shop_num;
    /**
     * up_shop_id and up_shopname are independent strings set only through setters; nothing links
     * one to the other.
     */
    private String up_shop_id;
    /**
     * 商家大类名称
     */
    private String bigtypename;
    /**
     * 商家小类名称
     */
    private String smalltypename;
    /**
     * Handled by reference, the same way as busshopname_hl.
     */
    private List<String> storeylist;
    private String up_shopname;
    /**
     * 限时抢购商品名
     */
    public String title;
    /**
     * Public like every field after it, so callers can assign it without the setter. No
     * constructor fills it.
     */
    public String imgurl;
    /**
     * 开始时间
     */
    public String starttime;
    /**
     * starttime and endtime are never filled by a constructor; offer and coupon times go to
     * coupon_starttime and coupon_endtime.
     */
    public String endtime;
    public String body;
    /**
     * 广播ID
     */
    public String broadcast_id;
    /**
     * 广播内容
     */
    public String broadcast_content;
    public String storey_id;
    public String type_id;
    /**
     * 商家类型ID
     */
    public String big_type_id;
    /**
     * 商家评分
     */
    public String rating;
    /**
     * 开放状态：推送使用 "1"-正常营业 "2"-停止营业
     */
    public String openstatus;
    /**
     * 配送费小类、起送金额
     */
    public BmsType posttype;
    /**
     * posttype, postmoney, postmoney_str and new_shop are the only instance fields missing from
     * toString. No constructor fills them, so they are set only by direct assignment, or for
     * new_shop also by its setter.
     */
    public BmsMoney postmoney;
    /**
     * Plain text kept beside postmoney; nothing here derives one from the other.
     */
    public String postmoney_str;
    /**
     * 是否新店 "1"-新店
     */
    public String new_shop;

    /**
     * @param bean
     * @ 关注的商家兼容构造函数
     * @see com.valvitec.consumer.my.messages.bean.AttentionShopsBean 关注的商家
     */
    public NearbyShopBean(AttentionShopsBean bean) {
        // Copies the shop-profile subset: location, category, contact, hx_id and the feature
        // switches. Offer and coupon fields stay null. A null bean throws NullPointerException on
        // this first call. online_pay, welcome_index, wz_auth and wz_redpaper take the source
        // values, which replace their field defaults even when the source returns null.
        this.belong = bean.getBelong();
        this.bigtypeid = bean.getBigtypeid();
        this.busshopaddr = bean.getBusshopaddr();
        this.busshopname = bean.getBusshopname();
        this.city_id = bean.getCity_id();
        this.evaluate = bean.getEvaluate();
        this.give_flag = bean.getGive_flag();
        this.give_rate = bean.getGive_rate();
        this.hx_id = bean.getHx_id();
        this.keyword = bean.getKeyword();
        this.lat = bean.getLat();
        this.lon = bean.getLon();
        this.like_num = bean.getLike_num();
        this.main_do = bean.getMain_do();
        this.main_img = bean.getMain_img();
        this.online_pay = bean.getOnline_pay();
        this.quan = bean.getQuan();
        this.quan3 = bean.getQuan3();
        this.shop_num = bean.getShop_num();
        this.shop_type = bean.getShop_type();
        this.shopid = bean.getShopid();
        this.smalltypeid = bean.getSmalltypeid();
        this.telphone = bean.getTelphone();
        this.welcome_index = bean.getWelcome_index();
        this.wz_auth = bean.getWz_auth();
        this.wz_redpaper = bean.getWz_redpaper();
    }

    /**
     * @param bean
     * @ 限时抢购
     * @see com.valvitec.consumer.shopping.bean.SpecialOfferBean 限时抢购的实体
     */
    public NearbyShopBean(SpecialOfferBean bean) {
        // Maps offer fields onto this shop shape. Title goes to coupon_title, imgurl to main_img,
        // and the start/end times to coupon_starttime/coupon_endtime, so the public title, imgurl,
        // starttime and endtime stay null. A null bean throws NullPointerException here.
        // welcome_index, wz_redpaper and wz_auth keep their defaults.
        this.coupon_title = bean.getTitle();
        this.salenum = bean.getSalenum();
        this.bargainprice = bean.getBargainprice();
        this.busshopaddr = bean.getBusshopaddr();
        // This line and the coupontype assignment below both read getCoupontype, so the two fields
        // always match for instances built here.
        this.coupon_type = bean.getCoupontype();
        this.couponid = bean.getCouponid();
        this.coupon_endtime = bean.getEndtime();
        this.coupon_starttime = bean.getStarttime();
        this.main_img = bean.getImgurl();
        this.newcoupon = bean.getNewcoupon();
        this.rebate = bean.getRebate();
        this.busshopname = bean.getBusshopname();
        this.shopid = bean.getShopid();
        this.coupontype = bean.getCoupontype();
        this.keyword = bean.getKeyword();
        this.pay_price = bean.getPay_price();
        this.price = bean.getPrice();
        this.juli = bean.getJuli();
        this.bigtypeid = bean.getBigtypeid();
        this.smalltypeid = bean.getSmalltypeid();
        // Overwrites the "1" default with whatever the source holds.
        this.online_pay = bean.getOnline_pay();
    }

    /**
     * Builds a row with the same target fields as the SpecialOfferBean constructor, but from
     * different source getters: the name comes from getShopname, the keyword from getKeywords, and
     * coupontype from getType. A null bean throws NullPointerException, and welcome_index,
     * wz_redpaper and wz_auth keep their defaults.
     */
    public NearbyShopBean(CouponListBean bean) {
        coupon_title = bean.getTitle();
        salenum = bean.getSalenum();
        bargainprice = bean.getBargainprice();
        busshopaddr = bean.getBusshopaddr();
        coupon_type = bean.getCoupontype();
        couponid = bean.getCouponid();
        coupon_endtime = bean.getEndtime();
        coupon_starttime = bean.getStarttime();
        main_img = bean.getImgurl();
        newcoupon = bean.getNewcoupon();
        rebate = bean.getRebate();
        busshopname = bean.getShopname();
        shopid = bean.getShopid();
        // The only place coupontype comes from getType; coupon_type above is read from
        // getCoupontype.
        coupontype = bean.getType();
        keyword = bean.getKeywords();
        pay_price = bean.getPay_price();
        price = bean.getPrice();
        juli = bean.getJuli();
        bigtypeid = bean.getBigtypeid();
        smalltypeid = bean.getSmalltypeid();
        online_pay = bean.getOnline_pay();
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

    /**
     * Independent of getBigtypeid. Because no constructor sets big_type_id, this returns null
     * unless it was assigned directly or through setBig_type_id.
     */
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

    /**
     * setCouponid and setCoupon_id both write the value returned here. Offer and coupon rows have
     * it from construction; AttentionShopsBean rows do not.
     */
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

    /**
     * No constructor sets id, so this is null unless setId ran.
     */
    public String getId() {
        return id;
    }

    /**
     * Null for offer and coupon rows unless set directly; their image is under getMain_img.
     */
    public String getImgurl() {
        return imgurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Filled only for offer and coupon rows, and returned as the raw string.
     */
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

    /**
     * Every constructor fills main_img, so this is the image to read whichever source built the
     * bean.
     */
    public String getMain_img() {
        return main_img;
    }

    public String getNet_play() {
        return net_play;
    }

    public String getNew_shop() {
        return new_shop;
    }

    public String getNewcoupon() {
        return newcoupon;
    }

    /**
     * Returns "1" only while the field default stands. Every constructor overwrites it, so for a
     * constructed instance this is whatever the source getter returned.
     */
    public String getOnline_pay() {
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

    /**
     * Filled by all three constructors from the source's getShopid.
     */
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

    /**
     * Reads the public title field, not coupon_title. For beans built from offers or coupons, the
     * title is under getCoupon_title.
     */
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

    /**
     * Returns "1" for offer and coupon rows unless reset. AttentionShopsBean rows carry the
     * source's value; wz_redpaper follows the same rule.
     */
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
     * flag and flag1 start false and no constructor sets them; they change only through setFlag
     * and setFlag1.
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
     * Alias of setCouponid: both assign couponid, so whichever runs last wins.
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

    public void setNew_shop(String new_shop) {
        this.new_shop = new_shop;
    }

    public void setNewcoupon(String newcoupon) {
        this.newcoupon = newcoupon;
    }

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
     * Keeps the given list itself rather than a copy, so getStoreylist hands back that same list.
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

    public void setWelcome_index(String welcome_index) {
        this.welcome_index = welcome_index;
    }

    public void setWz_auth(String wz_auth) {
        this.wz_auth = wz_auth;
    }

    public void setWz_redpaper(String wz_redpaper) {
        this.wz_redpaper = wz_redpaper;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    /**
     * Builds a single-line dump. String fields are wrapped in single quotes, while booleans and
     * lists are not (lists use their own toString), and nulls appear as the text null, for example
     * id='null'. It covers every instance field except posttype, postmoney, postmoney_str and
     * new_shop.
     */
    @Override
    public String toString() {
        return "NearbyShopBean{" +
                "flag=" + flag +
                ", flag1=" + flag1 +
                ", id='" + id + '\'' +
                ", shopid='" + shopid + '\'' +
                ", hx_id='" + hx_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", pronse_id='" + pronse_id + '\'' +
                ", business_id='" + business_id + '\'' +
                ", busshopname='" + busshopname + '\'' +
                ", busshopaddr='" + busshopaddr + '\'' +
                ", telphone='" + telphone + '\'' +
                ", teluserphone='" + teluserphone + '\'' +
                ", xpoint='" + xpoint + '\'' +
                ", ypoint='" + ypoint + '\'' +
                ", bbinfo='" + bbinfo + '\'' +
                ", url='" + url + '\'' +
                ", main_img='" + main_img + '\'' +
                ", shop_img='" + shop_img + '\'' +
                ", average='" + average + '\'' +
                ", main_do='" + main_do + '\'' +
                ", tuan='" + tuan + '\'' +
                ", quan='" + quan + '\'' +
                ", adver='" + adver + '\'' +
                ", groupon_big_type_id='" + groupon_big_type_id + '\'' +
                ", groupon_type_id='" + groupon_type_id + '\'' +
                ", fold='" + fold + '\'' +
                ", keyword='" + keyword + '\'' +
                ", net_play='" + net_play + '\'' +
                ", park='" + park + '\'' +
                ", tel_destine='" + tel_destine + '\'' +
                ", sw_card='" + sw_card + '\'' +
                ", licence='" + licence + '\'' +
                ", groupon_linkman='" + groupon_linkman + '\'' +
                ", groupon_tel='" + groupon_tel + '\'' +
                ", main_business='" + main_business + '\'' +
                ", introduction='" + introduction + '\'' +
                ", logo='" + logo + '\'' +
                ", pay_price='" + pay_price + '\'' +
                ", take_out='" + take_out + '\'' +
                ", juli='" + juli + '\'' +
                ", clicks='" + clicks + '\'' +
                ", coup_time='" + coup_time + '\'' +
                ", group_time='" + group_time + '\'' +
                ", weight='" + weight + '\'' +
                ", couponid='" + couponid + '\'' +
                ", coupon_title='" + coupon_title + '\'' +
                ", coupon_starttime='" + coupon_starttime + '\'' +
                ", coupon_endtime='" + coupon_endtime + '\'' +
                ", coupon_keywords='" + coupon_keywords + '\'' +
                ", coupon_body='" + coupon_body + '\'' +
                ", coupon_imgurl='" + coupon_imgurl + '\'' +
                ", bigtypeid='" + bigtypeid + '\'' +
                ", smalltypeid='" + smalltypeid + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", storey='" + storey + '\'' +
                ", quan3='" + quan3 + '\'' +
                ", coupon_type='" + coupon_type + '\'' +
                ", julibiaoshi='" + julibiaoshi + '\'' +
                ", like_num='" + like_num + '\'' +
                ", busshopname_hl=" + busshopname_hl +
                ", evaluate='" + evaluate + '\'' +
                ", coupontype='" + coupontype + '\'' +
                ", newcoupon='" + newcoupon + '\'' +
                ", bargainprice='" + bargainprice + '\'' +
                ", price='" + price + '\'' +
                ", rebate='" + rebate + '\'' +
                ", salenum='" + salenum + '\'' +
                ", online_pay='" + online_pay + '\'' +
                ", welcome_index='" + welcome_index + '\'' +
                ", wz_redpaper='" + wz_redpaper + '\'' +
                ", wz_auth='" + wz_auth + '\'' +
                ", belong='" + belong + '\'' +
                ", give_flag='" + give_flag + '\'' +
                ", give_rate='" + give_rate + '\'' +
                ", def_storey='" + def_storey + '\'' +
                ", shop_type='" + shop_type + '\'' +
                ", shop_num='" + shop_num + '\'' +
                ", up_shop_id='" + up_shop_id + '\'' +
                ", bigtypename='" + bigtypename + '\'' +
                ", smalltypename='" + smalltypename + '\'' +
                ", storeylist=" + storeylist +
                ", up_shopname='" + up_shopname + '\'' +
                ", title='" + title + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", body='" + body + '\'' +
                ", broadcast_id='" + broadcast_id + '\'' +
                ", broadcast_content='" + broadcast_content + '\'' +
                ", storey_id='" + storey_id + '\'' +
                ", type_id='" + type_id + '\'' +
                ", big_type_id='" + big_type_id + '\'' +
                ", rating='" + rating + '\'' +
                ", openstatus='" + openstatus + '\'' +
                '}';
    }

    /**
     * A non-static inner class. Each instance holds a hidden reference to its enclosing
     * NearbyShopBean and must be created through one, as in outer.new BmsMoney(). Serializing it
     * also serializes that enclosing bean.
     */
    public class BmsMoney implements Serializable {
        /**
         * bms, wms and qms are public strings with no accessors; nothing here validates them or
         * relates one to another.
         */
        public String bms;
        public String wms;
        public String qms;
    }

    /**
     * Same three fields and same inner-class rules as BmsMoney, but a separate type, so a value of
     * one cannot be assigned to a field declared as the other.
     */
    public class BmsType implements Serializable {
        public String bms;
        public String wms;
        public String qms;
    }
}
