/*
 * Paging request in which page and num are ints defaulting to 0, and shopid and userid are strings
 * defaulting to null; any subset of them may be set.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：分页列表
 ************************/

public class NormalPageRequest extends Request {
	private int page;
	private String shopid;
	private int num;
	private String userid;

	public void setPage(int page) {
		this.page = page;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
