/*
 * Search parameters for a nearby-shop listing: a position, a range window, paging, sort and filter
 * codes, and keyword and city filters, all held as fields with plain accessors. Most filters
 * default to an empty string. Paging defaults to page 1 of 20 rows and the range window to "0"
 * through "5000", so a request with only lat and lon set still carries a full set of values. lat,
 * lon, shop_type, up_shop_id and storey stay null until their setters run.
 */
package com.valvitec.consumer.bean2.request;

import java.io.Serializable;

public class NearbyShopRequest extends Request implements Serializable {

    private String lat;
    private String lon;
    /**
     * fw0 and fw are text, not numbers. Nothing here checks that fw0 stays below fw or that either
     * parses, so the window is only as sound as what callers set.
     */
    private String fw0 = "0";//开始范围
    private String fw = "5000";//结束范围
    /**
     * page and num are the only int fields. With the defaults a request asks for page 1 with 20
     * rows. setPage and setNum take any int, including zero or negatives, without a check.
     */
    private int page = 1;//分页取值
    private int num = 20;//条数
    private String bigtypeid = "";

    /**
     * The default "1" selects the first listed mode. setOrder stores whatever string it receives
     * without checking it against the listed codes.
     */
    private String order = "1";  // 1：综合评分（评分：0--按照距离排列，1--按照美味值排列，2--按照价格排列）；2：现金券；3：推荐度
    private String smalltypeid = "";
    /**
     * Empty by default. setCoupon stores the string as given, and nothing in this class checks it
     * against the listed codes, so the caller builds the exact value to send.
     */
    private String coupon = "";   // 0：不筛选 1：排队号 2：开台 4：优惠券 8：美味券 16：同行人券；128--体验券
    private String q = "";  //关键字
    private String city_id = "";//城市ID
    private String onlinepay = "";//在线支付
    private String wzredpaper = "";//惠币红包
    private String inbusiness = "";

    private String shop_type;//类型

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_type() {
        return shop_type;
    }

    private String give_flag = "";//通知中心门店列表

    public void setGive_flag(String give_flag) {
        this.give_flag = give_flag;
    }

    public String getGive_flag() {
        return give_flag;
    }

    public String getOnlinepay() {
        return onlinepay;
    }

    public String getWzredpaper() {
        return wzredpaper;
    }

    public String getInbusiness() {
        return inbusiness;
    }

    public void setOnlinepay(String onlinepay) {
        this.onlinepay = onlinepay;
    }

    public void setWzredpaper(String wzredpaper) {
        this.wzredpaper = wzredpaper;
    }

    public void setInbusiness(String inbusiness) {
        this.inbusiness = inbusiness;
    }

    public String getFw0() {
        return fw0;
    }

    public void setFw0(String fw0) {
        this.fw0 = fw0;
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

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }


    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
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

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    private String up_shop_id;

    public String getUp_shop_id() {
        return up_shop_id;
    }

    public void setUp_shop_id(String up_shop_id) {
        this.up_shop_id = up_shop_id;
    }


    private String storey;
    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    /**
     * Prints only lat through city_id. onlinepay, wzredpaper, inbusiness, shop_type, give_flag,
     * up_shop_id and storey do not appear, so a logged instance does not show those filters.
     */
    @Override
    public String toString() {
        return "NearbyShopRequest [lat=" + lat + ", lon=" + lon + ", fw0=" + fw0 + ", fw=" + fw + ", page=" + page
                + ", num=" + num + ", bigtypeid=" + bigtypeid + ", order=" + order + ", smalltypeid=" + smalltypeid
                + ", coupon=" + coupon + ", q=" + q + ", city_id=" + city_id + "]";
    }

}
