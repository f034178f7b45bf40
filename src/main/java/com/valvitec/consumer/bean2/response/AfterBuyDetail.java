/*
 * Holds the display data for one purchase: status, shop name, pay time, the amounts split by
 * payment source, and the coupon's type, title and pricing. Every field is a String with a plain
 * getter and setter and no default, so each reads null until set. Unlike AfterBuyBean, which
 * carries these same thirteen fields plus ids and phone numbers, it does not implement
 * Serializable.
 */
package com.valvitec.consumer.bean2.response;

public class AfterBuyDetail {
    /**
     * Compared as text, so "1" and "2" must match exactly. Any other value, or null, falls outside
     * both listed states.
     */
    private String status;//	String	是	1.已支付 2.未支付
    private String busshopname;//	String	是	商圈名称
    private String paytime;// 时间
    /**
     * Each amount is separate text; no method here derives true_money from the others. A caller
     * that adds or checks them must parse each one and treat null as missing.
     */
    private String total_money;// 消费金额
    private String out_money;// 三方支付金额
    private String redpaper_money;// 惠币红包支付金额
    private String true_money;// 实际支付
    private String coupon_money;// 优惠券减免金额
    /**
     * The listed codes 1 to 6 arrive as strings, so a switch or comparison must use "1" through
     * "6". A value outside that list is stored unchanged.
     */
    private String coupontype;// 优惠券类型(1、排队券；2、通宝；3、预约金；4、现金券；5、微支付优惠券；6、体验券)
    private String coupontitle;// 优惠券名称
    /**
     * bargainprice, price and rebate are stored as given. Nothing here computes one from the
     * others, so a displayed discount depends on the three values agreeing.
     */
    private String bargainprice;// 优惠均价
    private String price;// 原价
    private String rebate;// 折扣

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBusshopname() {
        return busshopname;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getOut_money() {
        return out_money;
    }

    public void setOut_money(String out_money) {
        this.out_money = out_money;
    }

    public String getRedpaper_money() {
        return redpaper_money;
    }

    public void setRedpaper_money(String redpaper_money) {
        this.redpaper_money = redpaper_money;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getCoupontitle() {
        return coupontitle;
    }

    public void setCoupontitle(String coupontitle) {
        this.coupontitle = coupontitle;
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
}
