/*
 * The only constructor takes page, so page is always supplied, while cat stays 0 unless setCat is
 * called.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 热搜关键词请求：页码和分类
 */
public class HotKeyRequest extends Request {
	private int page;
	private int cat;

	public HotKeyRequest(int page) {
		this.page = page;
	}

	public void setCat(int cat) {
		this.cat = cat;
	}
}
