/*
 * Gson target for the reply that creates a payment order from an entered payment code. It adds
 * order, address, amount and callback fields to BaseResponse, all kept as strings.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 提交付款码生成支付订单回执
 */
public class ManualInputPaymentR extends BaseResponse {
  private String tradeno;//   订单编号
  private String addressid;//地址ID
  private String callbackurl;//	回调地址
  private String order_code;//订单号
  /**
   * Amounts stay as strings; callers must parse them and handle null when the key is absent.
   */
  private String order_fee;//	订单费用
  private String redpaperlockednumber;
  private String tn;// tn号
  /**
   * Stored separately from order_fee, so both values come straight from the reply with no
   * calculation here.
   */
  private String true_money;//	实际支付费用
 
  
  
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

public void setAddressid(String addressid){
	this.addressid=addressid;
}
public void setCallbackurl(String callbackurl){
	this.callbackurl=callbackurl;
}
public void setOrder_code(String order_code){
	this.order_code=order_code;
}
public void setOrder_fee(String order_fee){
	this.order_fee=order_fee;
}
public void setRedpaperlockednumber(String redpaperlockednumber){
	this.redpaperlockednumber=redpaperlockednumber;
}
public void setTn(String tn){
	this.tn=tn;
}
public void setTradeno(String tradeno){
	this.tradeno=tradeno;
}
public void setTrue_money(String true_money){
	this.true_money=true_money;
}
}
