/*
 * Paged request by shopid, with num and page held as strings, so the caller supplies them already
 * as text.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：点赞列表
 ************************/

public class DianZaRequest extends Request {
	private String shopid;
	private String num;
	private String page;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
