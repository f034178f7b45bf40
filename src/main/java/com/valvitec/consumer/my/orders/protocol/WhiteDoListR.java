/*
 * Holds the order-list reply that Gson fills from the server's JSON: a page count and the list of
 * parsed orders.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.WhiteDoOrderBean;

import java.util.List;

public class WhiteDoListR extends BaseResponse {

	public int totalpage;
	public List<WhiteDoOrderBean> orderlist;
	
}
