/*
 * Gson target for the product-list reply, adding the list and give_total to the code and message
 * from BaseResponse.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 生活币抵现商品列表返回结果实体类
 */
public class LiveExchangeProductR extends BaseResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Left null by Gson when the reply has no datalist key, so callers must check before
	 * iterating.
	 */
	private List<LiveExchangeProductinfo> datalist;
	/**
	 * Kept as the raw string from the reply; no numeric parsing happens here.
	 */
	private String give_total;
	
	public List<LiveExchangeProductinfo> getDatalist() {
		return datalist;
	}
	public String getGive_total() {
		return give_total;
	}
	public void setDatalist(List<LiveExchangeProductinfo> datalist) {
		this.datalist = datalist;
	}
	public void setGive_total(String give_total) {
		this.give_total = give_total;
	}
}
