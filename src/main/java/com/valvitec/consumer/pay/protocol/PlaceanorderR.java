/*
 * Holds the order placement response that PlaceanorderRequest parses with Gson; the fields have
 * getters only, are filled from the matching JSON keys, and stay null when a key is absent.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;
import java.util.List;

/**
 * 提交订单结果
 */
public class PlaceanorderR extends BaseResponse {
	private String tradeno;
	private String tn;
	private String order_fee;
	private String callbackurl;
	private String redpaperlockednumber;
	private String bmsrp_order_id;

	public String getTradeno() {
		return tradeno;
	}

	public String getTn() {
		return tn;
	}

	public String getOrder_fee() {
		return order_fee;
	}

	public String getCallbackurl() {
		return callbackurl;
	}

	public String getRedpaperlockednumber() {
		return redpaperlockednumber;
	}

	public String getBmsrp_order_id() {
		return bmsrp_order_id;
	}

	/**
	 * One OrderId entry per generated order, each carrying its id and delivery type.
	 */
	private List<OrderId> orderidlist;

	public List<OrderId> getOrderidlist() {
		return orderidlist;
	}

	/**
	 * 每个商家生成的订单
	 */
	public static class OrderId {
		public String orderid;
		public String deliverytype;
	}
}
