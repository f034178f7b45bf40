/*
 * Response envelope whose datalist holds FocusShopBean entries; the code and message come from
 * BaseResponse.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.FocusShopBean;

import java.util.List;

public class FocusShopR extends BaseResponse {

	private List<FocusShopBean> datalist;

	public List<FocusShopBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<FocusShopBean> datalist) {
		this.datalist = datalist;
	}

}
