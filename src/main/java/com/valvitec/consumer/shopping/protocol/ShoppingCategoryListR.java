/*
 * Parsed shop search reply that Gson fills by field name: a list of nearby shop entries, curr_time
 * and total_page, next to the code and message from BaseResponse.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class ShoppingCategoryListR extends BaseResponse {
	
	private String curr_time;
	private List<NearbyShopBean> datalist;
	/**
	 * Stored as a String, unlike the int total_page in ShopDiscountR, so it needs parsing before
	 * any page arithmetic.
	 */
	private String total_page;

	public String getCurr_time() {
		return curr_time;
	}

	public List<NearbyShopBean> getDatalist() {
		return datalist;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}

	public void setDatalist(List<NearbyShopBean> datalist) {
		this.datalist = datalist;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

}
