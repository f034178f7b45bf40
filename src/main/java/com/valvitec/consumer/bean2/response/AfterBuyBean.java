/*
 * Holds one purchase record for serialized hand-off: coupon, contact, shop and order ids, payment
 * status, coupon pricing and the amounts split by payment source. It carries the same thirteen
 * fields as AfterBuyDetail plus coupon_id, mobile, teluserphone, shopid and order_code. All
 * eighteen fields are Strings with plain accessors, none validated or defaulted, so each reads
 * null until set.
 */
package com.valvitec.consumer.bean2.response;

import java.io.Serializable;

public class AfterBuyBean implements Serializable {
    /**
     * With an explicit value, Java serialization does not compute one from the class shape. Adding
     * or removing a field therefore keeps older serialized data readable, and fields missing from
     * that data read as null.
     */
    private static final long serialVersionUID = 1L;
    private String coupon_id;//	String	必填	优惠券ID
    private String mobile;//	String	必填	手机号码
    /**
     * Has no note and is kept apart from mobile; setting one never touches the other, so a caller
     * picks which number to show.
     */
    private String teluserphone;
    private String shopid;//	String	必填	商家ID
    private String order_code;//	String	必填	订单编码
    /**
     * Text, not an int, so a check must compare with "1" or "2" as strings. A null status matches
     * neither.
     */
    private String status;//	String	必填	状态(1.已支付 2.未支付)
    private String coupontitle;//	String	必填	优惠券名称
    private String bargainprice;//	String	必填	优惠均价
    private String price;//	String	原价
    private String rebate;//	String	折扣
    /**
     * The amount fields are independent strings. Nothing keeps total_money consistent with
     * coupon_money, redpaper_money, out_money or true_money, so any sum or difference must be
     * computed by the caller after parsing.
     */
    private String total_money;//	String	必填	消费金额
    private String out_money;//	String	必填	三方支付金额
    private String coupon_money;//	String	必填	优惠券减免金额
    private String redpaper_money;//	String	必填	惠币红包支付金额
    /**
     * paytime, coupontype and busshopname have no notes here. Their meaning matches the same-named
     * fields in AfterBuyDetail, and they are read and written the same way.
     */
    private String paytime;
    private String coupontype;
    private String busshopname;
    private String true_money;//	String	必填	实际支付

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeluserphone() {
        return teluserphone;
    }

    public void setTeluserphone(String teluserphone) {
        this.teluserphone = teluserphone;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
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

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getRedpaper_money() {
        return redpaper_money;
    }

    public void setRedpaper_money(String redpaper_money) {
        this.redpaper_money = redpaper_money;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getBusshopname() {
        return busshopname;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

}
