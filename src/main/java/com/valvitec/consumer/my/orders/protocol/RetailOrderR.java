/*
 * Holds the reply to the retail order-list call: Gson builds it from the server JSON in
 * RetailOrderRequest, and it carries the order list and two page counters on top of the fields of
 * BaseResponse.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.OrderInfo;

import java.util.List;

public class RetailOrderR extends BaseResponse{
	/**
	 * Gson binds these by field name, so the JSON keys must be orderlist, totalpage and ordernum;
	 * a missing key leaves its field null.
	 */
	private List<OrderInfo> orderlist;	//	我的商品列表
	private String totalpage;			//	总页数
	private String ordernum;			//	订单数量
	
	public List<OrderInfo> getOrderlist() {
		return orderlist;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setOrderlist(List<OrderInfo> orderlist) {
		this.orderlist = orderlist;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		return "RetailOrderR [orderlist=" + orderlist + ", totalpage="
				+ totalpage + ", ordernum=" + ordernum + "]";
	}
}
