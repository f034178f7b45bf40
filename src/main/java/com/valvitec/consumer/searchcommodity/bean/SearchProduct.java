/*
 * Carries one product hit from a search result: shop and product details, location, pricing and
 * delivery settings, and three lists of NameRedWord, ShopAddrRedWord and ShopNameRedWord entries
 * whose field names follow name, shopaddr and shopname. Each accessor reads or writes exactly one
 * field with no conversion, defaults or validation, so unset fields stay null.
 * BuySendProductActivity keeps lists of these and hands them to its adapter.
 */
package com.valvitec.consumer.searchcommodity.bean;

import java.util.List;

public class SearchProduct {

    /**
     * Every scalar field is a String, even where the name suggests a number such as price, lat or
     * clicks, so a caller needing numeric values must parse them and handle null or malformed
     * text.
     */
    private String shop_id;
    private String city_id;
    private String belong;
    private String isrule;
    private String online_pay;
    private String name;
    private String like_num;
    private String storey;
    private String shopaddr;
    private String bigtypeid;
    private String smalltypeid;
    private String bigurl;
    private String telphone;
    private String hx_id;
    /**
     * Stored exactly as received; Double.parseDouble on it fails with NullPointerException on null
     * and NumberFormatException on non-numeric text.
     */
    private String price;
    /**
     * lon and lat are separate strings, neither range-checked nor kept in step, so one may be set
     * while the other stays null.
     */
    private String lon;
    private String shopaddrstreet;
    private String juli;
    private String id;
    private String url;
    private String take_out;
    private String wz_redpaper;
    private String shoplikenum;
    private String shopevaluate;
    private String shopaddrdistric;
    private String lat;
    private String up_shop_id;
    private String give_flag;
    private String give_rate;
    private String shopname;
    private String take_out_price;
    private String clicks;
    private String take_out_dis;
    private String wzprice;
    /**
     * The three list fields start null and are never created here; setters store the list passed
     * in and getters return that same reference, so callers must null-check before iterating and
     * should expect shared changes.
     */
    private List<NameRedWord> name_hl;
    private List<ShopAddrRedWord> shopaddr_hl;
    private List<ShopNameRedWord> shopname_hl;

    public String getBelong(){return belong;}

    public String getBigtypeid(){return bigtypeid;}

    public String getBigurl(){return bigurl;}

    public String getCity_id(){return city_id;}

    public String getClicks(){return clicks;}

    public String getGive_flag(){return give_flag;}

    public String getGive_rate(){return give_rate;}

    public String getHx_id(){return hx_id;}

    public String getId(){return id;}

    public String getIsrule(){return isrule;}

    public String getJuli(){return juli;}

    public String getLat(){return lat;}

    public String getLike_num(){return like_num;}

    public String getLon(){return lon;}

    public String getName(){return name;}

    /**
     * Returns the stored reference, not a copy: adding to or clearing the returned list changes
     * this bean's contents.
     */
    public List<NameRedWord> getName_hl(){return name_hl;}

    public String getOnline_pay(){return online_pay;}

    public String getPrice(){return price;}

    public String getShop_id(){return shop_id;}

    public String getShopaddr(){return shopaddr;}

    public List<ShopAddrRedWord> getShopaddr_hl(){return shopaddr_hl;}

    public String getShopaddrdistric(){return shopaddrdistric;}

    public String getShopaddrstreet(){return shopaddrstreet;}

    public String getShopevaluate(){return shopevaluate;}

    public String getShoplikenum(){return shoplikenum;}

    public String getShopname(){return shopname;}

    public List<ShopNameRedWord> getShopname_hl(){return shopname_hl;}

    public String getSmalltypeid(){return smalltypeid;}

    public String getStorey(){return storey;}

    public String getTake_out(){return take_out;}

    public String getTake_out_dis(){return take_out_dis;}

    public String getTake_out_price(){return take_out_price;}

    public String getTelphone(){return telphone;}

    public String getUp_shop_id(){return up_shop_id;}

    public String getUrl(){return url;}

    public String getWz_redpaper(){return wz_redpaper;}

    public String getWzprice(){return wzprice;}

    /**
     * Setters overwrite unconditionally, including with null or empty text, so a partial update
     * must call only the setters for fields it means to replace.
     */
    public void setBelong(String belong){this.belong = belong;}

    public void setBigtypeid(String bigtypeid){this.bigtypeid = bigtypeid;}

    public void setBigurl(String bigurl){this.bigurl = bigurl;}

    public void setCity_id(String city_id){this.city_id = city_id;}

    public void setClicks(String clicks){this.clicks = clicks;}

    public void setGive_flag(String give_flag){this.give_flag = give_flag;}

    public void setGive_rate(String give_rate){this.give_rate = give_rate;}

    public void setHx_id(String hx_id){this.hx_id = hx_id;}

    public void setId(String id){this.id = id;}

    public void setIsrule(String isrule){this.isrule = isrule;}

    public void setJuli(String juli){this.juli = juli;}

    public void setLat(String lat){this.lat = lat;}

    public void setLike_num(String like_num){this.like_num = like_num;}

    public void setLon(String lon){this.lon = lon;}

    public void setName(String name){this.name = name;}

    /**
     * Accepts null, which makes getName_hl return null again; no copy is taken, so later edits to
     * the argument's list show through this bean.
     */
    public void setName_hl(List<NameRedWord> name_hl){this.name_hl = name_hl;}

    public void setOnline_pay(String online_pay){this.online_pay = online_pay;}

    public void setPrice(String price){this.price = price;}

    public void setShop_id(String shop_id){this.shop_id = shop_id;}

    public void setShopaddr(String shopaddr){this.shopaddr = shopaddr;}

    public void setShopaddr_hl(List<ShopAddrRedWord> shopaddr_hl){this.shopaddr_hl = shopaddr_hl;}

    public void setShopaddrdistric(String shopaddrdistric){this.shopaddrdistric = shopaddrdistric;}

    public void setShopaddrstreet(String shopaddrstreet){this.shopaddrstreet = shopaddrstreet;}

    public void setShopevaluate(String shopevaluate){this.shopevaluate = shopevaluate;}

    public void setShoplikenum(String shoplikenum){this.shoplikenum = shoplikenum;}

    public void setShopname(String shopname){this.shopname = shopname;}

    public void setShopname_hl(List<ShopNameRedWord> shopname_hl){this.shopname_hl = shopname_hl;}

    public void setSmalltypeid(String smalltypeid){this.smalltypeid = smalltypeid;}

    public void setStorey(String storey){this.storey = storey;}

    public void setTake_out(String take_out){this.take_out = take_out;}

    public void setTake_out_dis(String take_out_dis){this.take_out_dis = take_out_dis;}

    public void setTake_out_price(String take_out_price){this.take_out_price = take_out_price;}

    public void setTelphone(String telphone){this.telphone = telphone;}

    public void setUp_shop_id(String up_shop_id){this.up_shop_id = up_shop_id;}

    public void setUrl(String url){this.url = url;}

    public void setWz_redpaper(String wz_redpaper){this.wz_redpaper = wz_redpaper;}

    public void setWzprice(String wzprice){this.wzprice = wzprice;}
}
