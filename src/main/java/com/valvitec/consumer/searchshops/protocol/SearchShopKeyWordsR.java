/*
 * Gson target for the shop keyword search reply. Beside the code and message read through
 * BaseResponse, it carries a list of NearbyShopBean results and count and paging figures, all held
 * as strings.
 */
package com.valvitec.consumer.searchshops.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class SearchShopKeyWordsR extends BaseResponse {
	/**
	 * Gson matches these fields to JSON keys by name, so renaming one leaves it null after
	 * parsing.
	 */
	private List<NearbyShopBean> datalist;
	private String found;
	private String num;
	private String time_used;
	private String total;
	private String total_page;

	public List<NearbyShopBean> getDatalist() {
		return datalist;
	}

	public String getFound() {
		return found;
	}

	public String getNum() {
		return num;
	}

	public String getTime_used() {
		return time_used;
	}

	public String getTotal() {
		return total;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setDatalist(List<NearbyShopBean> datalist) {
		this.datalist = datalist;
	}

	public void setFound(String found) {
		this.found = found;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTime_used(String time_used) {
		this.time_used = time_used;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
}
