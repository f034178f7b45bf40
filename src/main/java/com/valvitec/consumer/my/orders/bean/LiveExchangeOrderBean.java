/*
 * Carries one order record's id, time, amount, status, channel party and code as strings, with
 * getter/setter pairs and no logic. Fields that were never set read back as null.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class LiveExchangeOrderBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * order_id 	订单ID
	 * created_at 	交易时间
	 * order_money 交易金额
	 * status 		交易状态
	 * order_user 	渠道商
	 * order_code 	订单编号
	 */
	private String order_id;
	private String created_at;
	private String order_money;
	/**
	 * Status is text here, so callers comparing it must match the exact string the data carries.
	 */
	private String status;
	private String order_user;
	private String order_code;
	/**
	 * A static accessor that returns the fixed serial version constant 1 and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCreated_at() {
		return created_at;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_money() {
		return order_money;
	}
	public String getOrder_user() {
		return order_user;
	}
	public String getStatus() {
		return status;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_money(String order_money) {
		this.order_money = order_money;
	}
	public void setOrder_user(String order_user) {
		this.order_user = order_user;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
