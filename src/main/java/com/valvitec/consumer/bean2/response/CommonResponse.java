/*
 * Generic paged reply with a datalist of T and total_page as a string. Subclasses such as GuanzhuR
 * and HotWordR fix T to a concrete bean type.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 分页列表的公共返回：数据列表和总页数
 */
public class CommonResponse<T> extends BaseResponse {
	private List<T> datalist;
	private String total_page;

	public List<T> getDatalist() {
		return datalist;
	}

	public String getTotal_page() {
		return total_page;
	}
}
