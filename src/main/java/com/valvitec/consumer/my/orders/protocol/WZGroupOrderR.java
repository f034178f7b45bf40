/*
 * Holds a page of group orders that WZGroupOrderRequest parses with Gson, plus the total page
 * count.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.WZGroupOrderInfo;

import java.util.List;

public class WZGroupOrderR extends BaseResponse{
	private List<WZGroupOrderInfo> datalist;
	/**
	 * Gson binds the JSON key total_page to this field even though the accessors are named
	 * Totalpage; if the key is absent it stays 0.
	 */
	private int total_page; //总页码

	public List<WZGroupOrderInfo> getDatalist() {
		return datalist;
	}

	public int getTotalpage() {
		return total_page;
	}

	public void setDatalist(List<WZGroupOrderInfo> datalist) {
		this.datalist = datalist;
	}

	public void setTotalpage(int total_page) {
		this.total_page = total_page;
	}

	@Override
	public String toString() {
		return "WZGroupOrderR [datalist=" + datalist + ", total_page=" + total_page + "]";
	}
	
	
}
