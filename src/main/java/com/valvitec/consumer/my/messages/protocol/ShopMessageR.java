/*
 * Gson target for the shop-message page reply. BaseResponse holds the code and message, datalist
 * the messages of the requested page, and totalpage the value of the reply's totalpage key.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.ShopMessageInfo;

import java.util.List;

/**
 * 鼓励消息，促销消息返回
 */
public class ShopMessageR extends BaseResponse {

	/**
	 * Both fields stay null when their keys are missing. totalpage is kept as text, so callers
	 * must parse it before any numeric comparison.
	 */
	private List<ShopMessageInfo> datalist;
	/** 总数 **/
	private String totalpage;

	public List<ShopMessageInfo> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setDatalist(List<ShopMessageInfo> datalist) {
		this.datalist = datalist;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		// The list is printed through its elements' own toString.
		return "ShopMessageR [datalist=" + datalist + ", totalpage=" + totalpage
				+ "]";
	}

}
