/*
 * Response model that Gson fills from the shop search JSON. total_page stays a string that the
 * fragment parses, datalist holds the page's shops, and code and message are read through
 * BaseResponse.
 */
package com.valvitec.consumer.nearby.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class NearbyShopListR extends BaseResponse {
	private String curr_time;
	private String total_page;
	private List<NearbyShopBean> datalist;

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
