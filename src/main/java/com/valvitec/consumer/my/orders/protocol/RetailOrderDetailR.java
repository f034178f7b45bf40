/*
 * Gson target for the order detail reply: orderlist of OrderInfo, with totalpage and ordernum as
 * strings, on top of the code and message from BaseResponse. Gson fills the private fields by
 * name, so renaming one breaks the mapping to its JSON key.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.OrderInfo;

import java.util.List;

public class RetailOrderDetailR extends BaseResponse{

	
	private List<OrderInfo> orderlist;
	private String totalpage;
	private String ordernum;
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
		// The printed label is RetailOrderR rather than the class name, so logs must be searched
		// for that text.
		return "RetailOrderR [orderlist=" + orderlist + ", totalpage="
				+ totalpage + ", ordernum=" + ordernum + "]";
	}
	
	
	
}
