/*
 * Holds one shop's details as strings, filled from one of three source beans: a nearby-shop
 * result, a full shop record or a product search result. Each constructor copies a different
 * subset, some of it through differently named getters, so which fields stay null depends on the
 * source. The rest of the class is plain getters and setters plus toString. Four flags start at
 * "0" and keep that value only when the chosen constructor does not overwrite them. The
 * search-result constructor also writes the shared static Constant.bigtypeid.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.util.Constant;

import java.io.Serializable;

/**
 * 商户信息基类
 * 
 * @ClassName: ShopinfoBeanBase
 * 
 */
public class ShopinfoBeanBase implements Serializable
{
    private String hx_id;
    private String average;             // 人均消费
    private String big_type_id;         // 商铺大类型
    private String type_id;             // 商铺小类型
    private String busshopaddr;         // 商铺地址
    private String busshopname;         // 商铺名称
    private String lat; // 纬度
    private String lon; // 经度
    private String main_do;             // 特色项目
    private String main_img;            // 商铺主图
    private String net_play;            // Wifi
    private String park;                // 停车位
    private String shoptime;            // 营业时间
    private String sw_card;             // 刷卡
    private String take_out;            // 外卖
    private String take_out_dis;        // 外卖配送距离
    private String telphone;            // 手机号码
    private String shopid;              // 商铺id
    private String orders;              // 常用提示
    private String mobilefood;          // 掌上点餐
    private String startprice;          // 起送价
    private String bbinfo;              // 预订信息
    private String wzcode;
    private String evaluate;            // 商家评分
    private String photonumber;         // 商家手机号码
    private String teluserphone;        // 商家电话
    private String like_num;            // 点赞次数

    /**
     * Set by all three constructors and kept as a raw string; nothing here parses it or gives it a
     * unit.
     */
    private String juli;

    /**
     * These defaults survive only when a constructor skips the field; a null from a source getter
     * replaces them.
     */
    private String online_pay = "0";    // 在线支付
    private String welcome_index = "0"; // 接待待客指数
    private String wz_redpaper = "0";   // 互赠红包
    private String wz_auth = "0";       // 认证状态

    private String belong; // 商铺归属

    /**
     * An explicit value means Java serialization does not compute an id from the class shape, so
     * adding or removing fields does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Copied by all three constructors, while give_rate below comes only from a NearbyShopBean.
     */
    private String give_flag;// 赠送
    private String give_rate;// 赠送优惠折扣


    /**
     * The only constructor that fills welcome_index and give_rate. shoptime, take_out_dis, orders,
     * mobilefood, startprice and wzcode stay null, and the type ids come from getBigtypeid and
     * getSmalltypeid.
     */
    public ShopinfoBeanBase(NearbyShopBean nearbybean)
    {
        super();
        this.hx_id = nearbybean.getHx_id();
        this.average = nearbybean.getAverage();
        this.big_type_id = nearbybean.getBigtypeid();
        this.type_id = nearbybean.getSmalltypeid();
        this.busshopaddr = nearbybean.getBusshopaddr();
        this.busshopname = nearbybean.getBusshopname();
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
        // The phone fields cross over: photonumber takes the source's teluserphone and
        // teluserphone takes the source's telphone, so teluserphone and telphone end up equal.
        this.photonumber = nearbybean.getTeluserphone();// 商家手机号码
        this.teluserphone = nearbybean.getTelphone();// 商家电话

        this.juli = nearbybean.getJuli();
        this.online_pay = nearbybean.getOnline_pay();
        this.welcome_index = nearbybean.getWelcome_index();
        this.wz_redpaper = nearbybean.getWz_redpaper();
        this.wz_auth = nearbybean.getWz_auth();
        this.belong = nearbybean.getBelong();
        this.like_num = nearbybean.getLike_num();
        this.give_flag = nearbybean.getGive_flag();
        this.give_rate = nearbybean.getGive_rate();
    }

    /**
     * Copies the widest set of fields, all through same-named getters, but leaves give_rate null
     * and welcome_index at "0".
     */
    public ShopinfoBeanBase(ShopinfoBean shopinfo)
    {
        super();
        this.hx_id = shopinfo.getHx_id();
        this.average = shopinfo.getAverage();
        this.big_type_id = shopinfo.getBig_type_id();
        this.type_id = shopinfo.getType_id();
        this.busshopaddr = shopinfo.getBusshopaddr();
        this.busshopname = shopinfo.getBusshopname();
        this.lat = shopinfo.getLat();
        this.lon = shopinfo.getLon();
        this.main_do = shopinfo.getMain_do();
        this.main_img = shopinfo.getMain_img();
        this.net_play = shopinfo.getNet_play();
        this.park = shopinfo.getPark();
        this.shoptime = shopinfo.getShoptime();
        this.sw_card = shopinfo.getSw_card();
        this.take_out = shopinfo.getTake_out();
        this.take_out_dis = shopinfo.getTake_out_dis();
        this.telphone = shopinfo.getTelphone();
        this.shopid = shopinfo.getShopid();
        this.orders = shopinfo.getOrders();
        this.mobilefood = shopinfo.getMobilefood();
        this.startprice = shopinfo.getStartprice();
        this.bbinfo = shopinfo.getBbinfo();
        this.wzcode = shopinfo.getWzcode();
        this.evaluate = shopinfo.getEvaluate();// 商家评分
        this.photonumber = shopinfo.getPhotonumber();// 商家手机号码
        this.teluserphone = shopinfo.getTeluserphone();// 商家电话
        this.online_pay = shopinfo.getOnline_pay();
        this.wz_redpaper = shopinfo.getWz_redpaper();
        this.wz_auth = shopinfo.getWz_auth();
        this.belong = shopinfo.getBelong();
        this.like_num = shopinfo.getLike_num();
        this.give_flag = shopinfo.getGive_flag();
        this.juli = shopinfo.getJuli();
    }

    /**
     * Fills only a subset. average, main_do, main_img, shoptime and similar fields stay null, both
     * phone fields get the source's telphone, and like_num and evaluate come from getShoplikenum
     * and getShopevaluate.
     */
    public ShopinfoBeanBase(NearAllProductBean searchShopInfo)
    {
        this.hx_id = searchShopInfo.getHx_id();
        this.big_type_id = searchShopInfo.getBigtypeid();
        this.busshopaddr = searchShopInfo.getShopaddr();
        this.busshopname = searchShopInfo.getShopname();
        this.shopid = searchShopInfo.getShop_id();
        this.lat = searchShopInfo.getLat();
        this.lon = searchShopInfo.getLon();
        this.teluserphone = searchShopInfo.getTelphone();
        this.telphone = searchShopInfo.getTelphone();
        this.take_out = searchShopInfo.getTake_out();
        this.type_id = searchShopInfo.getSmalltypeid();
        this.online_pay = searchShopInfo.getOnline_pay();
        this.wz_redpaper = searchShopInfo.getWz_redpaper();
        this.like_num = searchShopInfo.getShoplikenum();
        this.evaluate = searchShopInfo.getShopevaluate();
        this.online_pay = searchShopInfo.getOnline_pay();
        this.juli = searchShopInfo.getJuli();
        this.give_flag = searchShopInfo.getGive_flag();

        // Writes the shared static Constant.bigtypeid each time a shop is built from a search
        // result, so the last one built wins. It has to stay after big_type_id is assigned above;
        // if moved earlier it would write null.
        Constant.bigtypeid = big_type_id;
    }

    /**
     * Read from getLike_num for the first two sources and from getShoplikenum for a search result.
     */
    public String getLike_num()
    {
        return like_num;
    }

    public void setLike_num(String like_num)
    {
        this.like_num = like_num;
    }

    public String getHx_id()
    {
        return hx_id;
    }

    public void setHx_id(String hx_id)
    {
        this.hx_id = hx_id;
    }

    public String getType_id()
    {
        return type_id;
    }

    public void setType_id(String type_id)
    {
        this.type_id = type_id;
    }

    /**
     * The value depends on the constructor: a NearbyShopBean's telphone, a ShopinfoBean's
     * teluserphone or a NearAllProductBean's telphone.
     */
    public String getTeluserphone()
    {
        return teluserphone;
    }

    public void setTeluserphone(String teluserphone)
    {
        this.teluserphone = teluserphone;
    }

    /**
     * From getEvaluate for the first two sources and from getShopevaluate for a search result.
     */
    public String getEvaluate()
    {
        return evaluate;
    }

    public void setEvaluate(String evaluate)
    {
        this.evaluate = evaluate;
    }

    /**
     * Null for shops built from a NearAllProductBean; otherwise it holds a NearbyShopBean's
     * teluserphone or a ShopinfoBean's photonumber.
     */
    public String getPhotonumber()
    {
        return photonumber;
    }

    public void setPhotonumber(String photonumber)
    {
        this.photonumber = photonumber;
    }

    /**
     * Only the ShopinfoBean constructor fills this; the other sources leave it null.
     */
    public String getWzcode()
    {
        return wzcode;
    }

    public void setWzcode(String wzcode)
    {
        this.wzcode = wzcode;
    }

    public String getBbinfo()
    {
        return bbinfo;
    }

    public void setBbinfo(String bbinfo)
    {
        this.bbinfo = bbinfo;
    }

    public String getShopid()
    {
        return shopid;
    }

    public void setShopid(String shopid)
    {
        this.shopid = shopid;
    }

    public String getBusshopname()
    {
        return busshopname;
    }

    public void setBusshopname(String busshopname)
    {
        this.busshopname = busshopname;
    }

    public String getBusshopaddr()
    {
        return busshopaddr;
    }

    public void setBusshopaddr(String busshopaddr)
    {
        this.busshopaddr = busshopaddr;
    }

    /**
     * All three constructors fill this from the source's telphone.
     */
    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }

    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getLon()
    {
        return lon;
    }

    public void setLon(String lon)
    {
        this.lon = lon;
    }

    /**
     * Null unless the shop was built from a ShopinfoBean; the same holds for take_out_dis, orders,
     * mobilefood and startprice.
     */
    public String getShoptime()
    {
        return shoptime;
    }

    public void setShoptime(String shoptime)
    {
        this.shoptime = shoptime;
    }

    public String getMain_img()
    {
        return main_img;
    }

    public void setMain_img(String main_img)
    {
        this.main_img = main_img;
    }

    public String getAverage()
    {
        return average;
    }

    public void setAverage(String average)
    {
        this.average = average;
    }

    public String getMain_do()
    {
        return main_do;
    }

    public void setMain_do(String main_do)
    {
        this.main_do = main_do;
    }

    public String getNet_play()
    {
        return net_play;
    }

    public void setNet_play(String net_play)
    {
        this.net_play = net_play;
    }

    public String getPark()
    {
        return park;
    }

    public void setPark(String park)
    {
        this.park = park;
    }

    public String getSw_card()
    {
        return sw_card;
    }

    public void setSw_card(String sw_card)
    {
        this.sw_card = sw_card;
    }

    public String getBig_type_id()
    {
        return big_type_id;
    }

    /**
     * Changes only this object. Constant.bigtypeid is written only by the NearAllProductBean
     * constructor, so it is not updated here.
     */
    public void setBig_type_id(String big_type_id)
    {
        this.big_type_id = big_type_id;
    }

    public String getStartprice()
    {
        return startprice;
    }

    public void setStartprice(String startprice)
    {
        this.startprice = startprice;
    }

    public String getOrders()
    {
        return orders;
    }

    public void setOrders(String orders)
    {
        this.orders = orders;
    }

    public String getMobilefood()
    {
        return mobilefood;
    }

    public void setMobilefood(String mobilefood)
    {
        this.mobilefood = mobilefood;
    }

    public String getTake_out()
    {
        return take_out;
    }

    public void setTake_out(String take_out)
    {
        this.take_out = take_out;
    }

    public String getTake_out_dis()
    {
        return take_out_dis;
    }

    public void setTake_out_dis(String take_out_dis)
    {
        this.take_out_dis = take_out_dis;
    }

    /**
     * Every constructor overwrites the "0" default, so this returns the source value, which may be
     * null.
     */
    public String getOnline_pay()
    {
        return online_pay;
    }

    public void setOnline_pay(String online_pay)
    {
        this.online_pay = online_pay;
    }

    /**
     * Returns "0" for shops built from a ShopinfoBean or NearAllProductBean, since only the
     * NearbyShopBean constructor sets it.
     */
    public String getWelcome_index()
    {
        return welcome_index;
    }

    public void setWelcome_index(String welcome_index)
    {
        this.welcome_index = welcome_index;
    }

    public String getWz_redpaper()
    {
        return wz_redpaper;
    }

    public void setWz_redpaper(String wz_redpaper)
    {
        this.wz_redpaper = wz_redpaper;
    }

    /**
     * Stays "0" only for shops built from a NearAllProductBean; the other two constructors copy
     * the source value.
     */
    public String getWz_auth()
    {
        return wz_auth;
    }

    public void setWz_auth(String wz_auth)
    {
        this.wz_auth = wz_auth;
    }

    public String getBelong()
    {
        return belong;
    }

    public void setBelong(String belong)
    {
        this.belong = belong;
    }

    public String getJuli()
    {
        return juli;
    }

    public void setJuli(String juli)
    {
        this.juli = juli;
    }

    /**
     * Returned as the raw string; no conversion to a boolean happens in this class.
     */
    public String getGive_flag()
    {
        return give_flag;
    }

    public void setGive_flag(String give_flag)
    {
        this.give_flag = give_flag;
    }

    /**
     * Null unless the shop was built from a NearbyShopBean.
     */
    public String getGive_rate()
    {
        return give_rate;
    }

    public void setGive_rate(String give_rate)
    {
        this.give_rate = give_rate;
    }

    @Override
    public String toString()
    {
        // Lists 25 of the 35 instance fields. hx_id, like_num, juli, belong, give_flag, give_rate
        // and the four "0"-defaulted flags are left out, so they never show in this string.
        return "ShopinfoBeanBase [average=" + average + ", big_type_id=" + big_type_id + ", type_id=" + type_id + ", busshopaddr=" + busshopaddr
            + ", busshopname=" + busshopname + ", lat=" + lat + ", lon=" + lon + ", main_do=" + main_do + ", main_img=" + main_img + ", net_play="
            + net_play + ", park=" + park + ", shoptime=" + shoptime + ", sw_card=" + sw_card + ", take_out=" + take_out + ", take_out_dis="
            + take_out_dis + ", telphone=" + telphone + ", shopid=" + shopid + ", orders=" + orders + ", mobilefood=" + mobilefood + ", startprice="
            + startprice + ", bbinfo=" + bbinfo + ", wzcode=" + wzcode + ", evaluate=" + evaluate + ", photonumber=" + photonumber + ", teluserphone="
            + teluserphone + "]";
    }

}
