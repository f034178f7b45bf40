/*
 * Serializable holder of the shop fields the payment flow needs. It is filled from a nearby-list
 * shop, from a shop-detail record, or by Gson from the shop-info reply. Both constructors copy the
 * same eight fields. SelectPaymentActivity reads online_pay and builds the payment JSON from the
 * id, name, image and flag getters.
 */
package com.valvitec.consumer.nearby.selectpayment.bean;

import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;

import java.io.Serializable;

/**
 * 商家信息
 *
 */
public class ShopInfoBean implements Serializable {
    /**
     * When Gson fills this bean, the JSON keys must equal these field names, such as online_pay
     * and big_type_id, since no naming annotations are present.
     */
    private String shopid;
    private String busshopname;
    private String big_type_id;
    private String type_id;
    private String online_pay;
    private String wz_redpaper;
    private String give_flag;
    private String main_img;

    /**
     * The nearby bean names its types differently: its big type id and small type id fill
     * big_type_id and type_id.
     */
    public ShopInfoBean(NearbyShopBean nearbyShopBean) {
        shopid = nearbyShopBean.getShopid();
        busshopname = nearbyShopBean.getBusshopname();
        big_type_id = nearbyShopBean.getBigtypeid();
        type_id = nearbyShopBean.getSmalltypeid();
        online_pay = nearbyShopBean.getOnline_pay();
        wz_redpaper = nearbyShopBean.getWz_redpaper();
        give_flag = nearbyShopBean.getGive_flag();
        main_img = nearbyShopBean.getMain_img();
    }
    /**
     * The shop-detail source uses the same names as this bean, so each field maps one to one.
     */
    public ShopInfoBean(ShopInfo shopInfo){
        shopid = shopInfo.getShopid();
        busshopname = shopInfo.getBusshopname();
        big_type_id = shopInfo.getBig_type_id();
        type_id = shopInfo.getType_id();
        online_pay = shopInfo.getOnline_pay();
        wz_redpaper = shopInfo.getWz_redpaper();
        give_flag = shopInfo.getGive_flag();
        main_img = shopInfo.getMain_img();
    }

    public String getBig_type_id() {
        return big_type_id;
    }

    public String getBusshopname() {
        return busshopname;
    }

    public String getGive_flag() {
        return give_flag;
    }

    public String getMain_img() {
        return main_img;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getShopid() {
        return shopid;
    }

    public String getType_id() {
        return type_id;
    }

    public String getWz_redpaper() {
        return wz_redpaper;
    }

    public void setBig_type_id(String big_type_id) {
        this.big_type_id = big_type_id;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

    public void setGive_flag(String give_flag) {
        this.give_flag = give_flag;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setWz_redpaper(String wz_redpaper) {
        this.wz_redpaper = wz_redpaper;
    }
}
