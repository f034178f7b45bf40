/*
 * Serializable bean for one wallet entry tied to a shop: red-packet id, type, money and
 * minimum-consume amount, gift text, shop id and name, and get, use and expiry times, all held as
 * strings. Each field has a plain getter and setter, and ShopWalletResult carries a list of these
 * as its redpaperlist.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

public class ShopWalletInfo implements Serializable{

    private String redpaperid;
    private String type;
    private String money;
    /**
     * Like money, this amount is stored as text, so arithmetic or comparison on either needs
     * parsing first, and nothing here checks that the text is numeric.
     */
    private String money_min_consume;
    private String gift_content;
    private String shopid;
    private String shopname;
    /**
     * The three time fields are plain strings; no date format is enforced here.
     */
    private String gettime;
    private String usedtime;
    private String  e_time;

    /**
     * Each value is wrapped in single quotes, so redpaperid 12 prints as redpaperid='12', while a
     * null field prints as redpaperid='null' and reads like the text null.
     */
    @Override
    public String toString() {
        return "ShopWalletInfo{" +
                "redpaperid='" + redpaperid + '\'' +
                ", type='" + type + '\'' +
                ", money='" + money + '\'' +
                ", money_min_consume='" + money_min_consume + '\'' +
                ", gift_content='" + gift_content + '\'' +
                ", shopid='" + shopid + '\'' +
                ", shopname='" + shopname + '\'' +
                ", gettime='" + gettime + '\'' +
                ", usedtime='" + usedtime + '\'' +
                ", e_time='" + e_time + '\'' +
                '}';
    }

    public String getRedpaperid() {
        return redpaperid;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_min_consume() {
        return money_min_consume;
    }

    public String getGift_content() {
        return gift_content;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getGettime() {
        return gettime;
    }

    public String getUsedtime() {
        return usedtime;
    }

    public String getE_time() {
        return e_time;
    }

    public void setRedpaperid(String redpaperid) {
        this.redpaperid = redpaperid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_min_consume(String money_min_consume) {
        this.money_min_consume = money_min_consume;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public void setUsedtime(String usedtime) {
        this.usedtime = usedtime;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }
}
