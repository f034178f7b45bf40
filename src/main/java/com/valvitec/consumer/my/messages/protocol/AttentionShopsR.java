/*
 * Response envelope for shop listings: datalist holds AttentionShopsBean entries, and total_page
 * is kept as text, so paging code must parse it.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.AttentionShopsBean;

import java.util.List;

public class AttentionShopsR extends BaseResponse {

	private List<AttentionShopsBean> datalist;

	private String total_page;

	public List<AttentionShopsBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<AttentionShopsBean> datalist) {
		this.datalist = datalist;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

}
