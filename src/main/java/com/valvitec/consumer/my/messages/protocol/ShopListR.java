/*
 * Gson target for the shop list reply. BaseResponse supplies the code and message that
 * ShopListRequest checks, and datalist holds the shops.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.ShopBean;

import java.util.List;

/**
 * 收藏商店信息
 */
public class ShopListR extends BaseResponse {
	/**
	 * Filled by Gson from the reply's datalist key; it stays null if that key is absent.
	 */
	private List<ShopBean> datalist;

	public List<ShopBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ShopBean> datalist) {
		this.datalist = datalist;
	}

}
