/*
 * Gson target for the system-message page reply. BaseResponse holds the code and message, datalist
 * the page's messages, and totalpage the reply's totalpage value as text.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;

import java.util.List;

/**
 * 系统消息返回
 */
public class SystemMessageR extends BaseResponse {

	/**
	 * Left null by Gson when the reply has no datalist; totalpage likewise stays null and needs
	 * parsing before numeric use.
	 */
	private List<SystemMessageInfo> datalist;
	/** 总数 **/
	private String totalpage;

	public List<SystemMessageInfo> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setDatalist(List<SystemMessageInfo> datalist) {
		this.datalist = datalist;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		// Prints the list through each element's toString.
		return "SystemMessageR [datalist=" + datalist + ", totalpage="
				+ totalpage + "]";
	}

}
