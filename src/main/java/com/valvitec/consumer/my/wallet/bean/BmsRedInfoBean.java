/*
 * Plain holder for one coupon record: five string fields with one setter and one getter each and
 * no conversion, so every value stays null until it is set and is returned exactly as stored.
 */
package com.valvitec.consumer.my.wallet.bean;

public class BmsRedInfoBean {

    /**
     * Dates and money are kept as raw strings; no parsing or checking happens in this class.
     */
    private String end_time;
    private String money;
    private String name;
    private String postcouponid;
    private String status;

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostcouponid(String postcouponid) {
        this.postcouponid = postcouponid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPostcouponid() {
        return postcouponid;
    }

    public String getStatus() {
        return status;
    }

}
