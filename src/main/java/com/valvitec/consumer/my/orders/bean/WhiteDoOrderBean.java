/*
 * A serializable record of one order, used by the list and detail screens. Every field is a
 * string, including money, counts, time and coordinates, and callers format or parse them.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

/**
 * @描述 全店白拿订单实体
 */
public class WhiteDoOrderBean implements Serializable {
	/**
	 * A fixed ID keeps the serialized form stable when the bean is passed in an Intent extra.
	 */
	private static final long serialVersionUID = 1L;

	public String orderid;
	public String shop_id;
	public String order_code;
	public String total_fee_money;
	public String people_num;
	public String total_limit;
	public String true_fee;
	public String true_money;
	public String user_limit;
	public String ordertime;
	public String status_notes;
	public String shopaddr;
	public String shopname;
	public String lat;
	public String lon;

}
