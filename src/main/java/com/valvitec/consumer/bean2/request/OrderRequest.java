/*
 * Holds an int status code and a message together with order and payment identifiers, a callback
 * address and amounts, all as plain fields with getters and setters. Unlike the classes around it
 * in this package, it extends no Request type.
 */
package com.valvitec.consumer.bean2.request;

public class OrderRequest {

    /**
     * A primitive int, so it reads 0 until set, while every String field reads null. This field
     * alone cannot tell an unset code from a real 0.
     */
    private int code;
    private String msg;
    /**
     * tradeno and order_code are separate fields with separate accessors; setting one never fills
     * the other.
     */
    private String tradeno; //订单号
    private String tn; //支付渠道返回号，用于第三方返回核对
    private String addressid;
    /**
     * order_fee and true_money are both text amounts that nothing here relates. A caller comparing
     * the fee with the amount actually paid must parse both.
     */
    private String order_fee; //支付费用
    private String callbackurl;// 网络后台地址
    private String true_money; //实际支付
    private String redpaperlockednumber; //红包锁定编号
    private String order_code; //订单编号

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getOrder_fee() {
        return order_fee;
    }

    public void setOrder_fee(String order_fee) {
        this.order_fee = order_fee;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public String getRedpaperlockednumber() {
        return redpaperlockednumber;
    }

    public void setRedpaperlockednumber(String redpaperlockednumber) {
        this.redpaperlockednumber = redpaperlockednumber;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }
}
