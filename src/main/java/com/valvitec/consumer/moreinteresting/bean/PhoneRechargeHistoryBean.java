/*
 * Holds one phone recharge history record: order identifiers, phone number, amounts, payment type,
 * data package list and delivery status, with a getter and setter per field. It is Serializable,
 * so a whole record can be written out, for example into an Intent extra.
 */
package com.valvitec.consumer.moreinteresting.bean;

import java.io.Serializable;

public class PhoneRechargeHistoryBean implements Serializable {
	
	/**
	 * Fixed at 1 so the serialization check does not change when fields are added; changing it
	 * makes earlier serialized records unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * "订单编码"
	 */
	private String orderid;
	/**
	 * "单号"
	 */
	private String ordercode;
	/**
	 * "手机号"
	 */
	private String mobile_num;
	/**
	 * "充值金额"
	 */
	private String product_price;
	private String true_money;
	private String shoporder;
	/**
	 * "支付类型"
	 */
	private int paytype;
	/**
	 * "数据包类型"
	 */
	private String[] operlist;
	/**
	 * "是否是首冲"
	 */
	private String is_first;
	/**
	 * "是否是自己充值的"
	 */
	private String is_myself;
	/**
	 * "是否已经发放"
	 */
	private int status;
	/**
	 * "已发放时提示语"
	 */
	private String status_notes;
	
	public String getIs_first() {
		return is_first;
	}
	public String getIs_myself() {
		return is_myself;
	}
	public String getMobile_num() {
		return mobile_num;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller show in this
	 * record.
	 */
	public String[] getOperlist() {
		return operlist;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public String getOrderid() {
		return orderid;
	}
	public int getPaytype() {
		return paytype;
	}
	public String getProduct_price() {
		return product_price;
	}
	public String getShoporder() {
		return shoporder;
	}
	public int getStatus() {
		return status;
	}
	public String getStatus_notes() {
		return status_notes;
	}
	public String getTrue_money() {
		return true_money;
	}
	public void setIs_first(String is_first) {
		this.is_first = is_first;
	}
	public void setIs_myself(String is_myself) {
		this.is_myself = is_myself;
	}
	public void setMobile_num(String mobile_num) {
		this.mobile_num = mobile_num;
	}
	/**
	 * Keeps the caller's array as given; a later change to that array also changes this record.
	 */
	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}
	public void setShoporder(String shoporder) {
		this.shoporder = shoporder;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatus_notes(String status_notes) {
		this.status_notes = status_notes;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
	
	
}
