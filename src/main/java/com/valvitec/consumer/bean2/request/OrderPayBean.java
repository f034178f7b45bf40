/*
 * Payment request parameters for one shop: who pays, the amounts, the pay method, and the coupon
 * and red-packet choices. Each is an unchecked String with a plain getter and setter. All eight
 * fields start null, since none is initialised.
 */
package com.valvitec.consumer.bean2.request;

public class OrderPayBean extends Request {
    private String shopid;//	商家id
    private String userid;//	String	必填	用户ID
    private String coupon_id;//	String	优惠券ID（用户使用 优惠券时候生成 订单使用的）
    /**
     * The amounts are text, so the caller formats them. Any parsing, or any comparison between
     * total_money and out_money, happens outside this class.
     */
    private String total_money;//	String	必填	总金额
    private String out_money;//	String	必填	第三方支付金额
    private String paytype;//	String	必填	支付方式
    /**
     * Stored exactly as given; no method here maps it to a boolean, so the caller decides which
     * string means yes.
     */
    private String redpaper;//	String	必填	是否使用红包
    private String order_from;//	订单来源

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getRedpaper() {
        return redpaper;
    }

    public void setRedpaper(String redpaper) {
        this.redpaper = redpaper;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }


    /**
     * Prints all eight fields, order_from first, so a logged instance shows every payment
     * parameter. Java string concatenation turns a null field into the text "null".
     */
    @Override
    public String toString() {
        return "OrderPayBean [order_from=" + order_from + ", shopid=" + shopid + ", userid=" + userid + ", coupon_id="
                + coupon_id + ", total_money=" + total_money + ", out_money=" + out_money + ", paytype=" + paytype
                + ", redpaper=" + redpaper + "]";
    }

}
