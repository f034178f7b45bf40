/*
 * Serializable bean for one wallet entry with id, amount, code, get, use and expiry times, shop
 * name and id, type, consume minimums, gift text, image, notice and rule, all stored as strings.
 * Each field has a plain getter and setter, WzWalletResult carries a list of these, and the class
 * declares no toString of its own.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

public class WzWalletInfo implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class layout,
     * so adding a field does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 红包id
     */
    private String redpaperid;
    /**
     * 红包金额
     */
    private String money;
    /**
     * 红包编号
     */
    private String redpaper_code;

    /**
     * 获取时间
     */
    private String gettime;

    /**
     *使用时间
     */
    private String usedtime;

    /**
     * 有效截止时间
     */
    private String e_time;
    /**
     * 店铺名称
     */
    private String shopname;


    /**
     * 红包的类型
     */
    private String type;
    /**
     * 最小消费金额
     */
    private String money_min_consume;
    /**
     * gift_content and gift_min_consume are separate text values; nothing here links the gift to
     * its minimum, and no value is validated.
     */
    private String gift_content;
    /**
     * 礼品最小消费金额
     */
    private String gift_min_consume;
    /**
     * 店铺id
     */
    private String shop_id;
    /**
     * checkshopid is stored and read independently of shop_id; neither accessor pair touches the
     * other field.
     */
    private String checkshopid;

    private String img;
    private String notice;
    private String rule;

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public String getCheckshopid() {
        return checkshopid;
    }

    public void setCheckshopid(String checkshopid) {
        this.checkshopid = checkshopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney_min_consume() {
        return money_min_consume;
    }

    public void setMoney_min_consume(String money_min_consume) {
        this.money_min_consume = money_min_consume;
    }

    public String getGift_content() {
        return gift_content;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public String getGift_min_consume() {
        return gift_min_consume;
    }

    public void setGift_min_consume(String gift_min_consume) {
        this.gift_min_consume = gift_min_consume;
    }

    /**
     * Reads the shop_id field, but the accessor name drops the underscore, so tools that map by
     * field name see shop_id while tools that use accessors see shopid.
     */
    public String getShopid() {
        return shop_id;
    }

    public void setShopid(String shopid) {
        this.shop_id = shopid;
    }

    public String getRedpaperid() {
        return redpaperid;
    }

    public String getMoney() {
        return money;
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

    public void setMoney(String money) {
        this.money = money;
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

    public String getRedpaper_code() {
        return redpaper_code;
    }

    public void setRedpaper_code(String redpaper_code) {
        this.redpaper_code = redpaper_code;
    }
}
