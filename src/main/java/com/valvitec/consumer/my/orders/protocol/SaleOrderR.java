/*
 * Holds the reply that SaleOrderRequest parses with Gson: a list of SaleOrderBean entries, a page
 * count and a time string, on top of the fields of BaseResponse.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.SaleOrderBean;

import java.util.List;

public class SaleOrderR extends BaseResponse{
	/**
	 * Gson fills these from the JSON keys datalist, totalpage and curr_time; an absent key leaves
	 * its field null.
	 */
	private List<SaleOrderBean> datalist;
	private String totalpage;
	private String curr_time;
	
	public String getCurr_time() {
		return curr_time;
	}

	public List<SaleOrderBean> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}

	public void setDatalist(List<SaleOrderBean> datalist) {
		this.datalist = datalist;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		return "SaleOrderR [datalist=" + datalist + ", totalpage=" + totalpage
				+ ", curr_time=" + curr_time + "]";
	}
}
