/*
 * Gson target for the scene-exchange list reply: one page of LiveExchangeOrderBean items in
 * datalist and the page count kept as a string, plus the code and message from BaseResponse.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.LiveExchangeOrderBean;

import java.util.List;

public class LiveExchangeR extends BaseResponse{

	private List<LiveExchangeOrderBean> datalist;
	private String totalpage;
	public List<LiveExchangeOrderBean> getDatalist() {
		return datalist;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setDatalist(List<LiveExchangeOrderBean> datalist) {
		this.datalist = datalist;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	
	
	
}
