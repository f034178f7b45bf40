/*
 * Reply to both order-creation requests: Gson fills these string fields from the matching JSON
 * keys, while the result code and message checked by the requests come from BaseResponse. On
 * success it carries the order and trade numbers, the payment callback address, the TN serial, the
 * locked red-packet count, the product price and the total due.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.shop.BaseResponse;

public class AddRechargeR extends BaseResponse{
	/**
	 * 订单号
	 */
	private String order_code;
	//支付回调地址
	private String callbackurl;
	//订单编码
	private String tradeno;
	//TN流水号
	private String tn;
	//请求成功锁定美丽红包数量
	private String redpaperlockednumber;
	//产品价格
	private String true_money;
	//消费者标识 
	private String addressid;
	//应付总额
	private String order_fee;
	
	
	public String getAddressid() {
		return addressid;
	}
	public String getCallbackurl() {
		return callbackurl;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getOrder_fee() {
		return order_fee;
	}
	public String getRedpaperlockednumber() {
		return redpaperlockednumber;
	}
	public String getTn() {
		return tn;
	}
	public String getTradeno() {
		return tradeno;
	}
	public String getTrue_money() {
		return true_money;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_fee(String order_fee) {
		this.order_fee = order_fee;
	}
	public void setRedpaperlockednumber(String redpaperlockednumber) {
		this.redpaperlockednumber = redpaperlockednumber;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
}
