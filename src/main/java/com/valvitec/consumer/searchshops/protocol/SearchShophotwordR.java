/*
 * Gson target for the hot-word reply, adding a list of ShopHotwordBean entries to the code and
 * message read through BaseResponse.
 */
package com.valvitec.consumer.searchshops.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.searchshops.bean.ShopHotwordBean;

import java.util.List;

public class SearchShophotwordR extends BaseResponse {
	private List<ShopHotwordBean> datalist;

	public List<ShopHotwordBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ShopHotwordBean> datalist) {
		this.datalist = datalist;
	}
}
