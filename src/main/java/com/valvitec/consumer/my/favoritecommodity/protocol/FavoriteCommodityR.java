/*
 * Gson target for the list reply. getCode and getMsg come from BaseResponse and decide success in
 * FavoriteCommodityRequest, datalist carries the rows for CommodityAdapter, and total_page stays
 * text that callers must parse.
 */
package com.valvitec.consumer.my.favoritecommodity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;

import java.util.List;

/**
 * 我喜欢的东西响应
 *
 */
public class FavoriteCommodityR extends BaseResponse {

	private List<CommodityBean> datalist;
	private String total_page;
	public List<CommodityBean> getDatalist() {
		return datalist;
	}
	public String getTotal_page() {
		return total_page;
	}
	public void setDatalist(List<CommodityBean> datalist) {
		this.datalist = datalist;
	}
	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
	
	
}
