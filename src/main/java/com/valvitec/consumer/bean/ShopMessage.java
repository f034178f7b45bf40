package com.valvitec.consumer.bean;

/**
 * 消息详情：接口返回的datalist（JSON对象的文本）
 */
public class ShopMessage {
	private String datalist;

	public String getDatalist() {
		return datalist;
	}

	public void setDatalist(String datalist) {
		this.datalist = datalist;
	}
}
