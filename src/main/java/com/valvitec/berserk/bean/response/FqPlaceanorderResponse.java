/*
 * Response to an order placement: a status code with its message, the new order code, a payment
 * redirect address, the order fee as text, the address id and tn.
 */
package com.valvitec.berserk.bean.response;

public class FqPlaceanorderResponse {
	/**
	 * Set to 0 explicitly, which is also the int default, so a response whose code is never set
	 * reports 0.
	 */
	private int	code = 0;	//状态码
	private String	msg;	//说明
	private String	order_code;	//订单号
	private String	callbackurl;	//支付跳转地址
	private String	order_fee	;//订单金额
	private String	addressid;	//用户地址id
	private String tn;
	
	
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
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getCallbackurl() {
		return callbackurl;
	}
	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}
	public String getOrder_fee() {
		return order_fee;
	}
	public void setOrder_fee(String order_fee) {
		this.order_fee = order_fee;
	}
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "FqPlaceanorderResponse [code=" + code + ", msg=" + msg
				+ ", order_code=" + order_code + ", callbackurl=" + callbackurl
				+ ", order_fee=" + order_fee + ", addressid=" + addressid
				+ ", tn=" + tn + "]";
	}

}
