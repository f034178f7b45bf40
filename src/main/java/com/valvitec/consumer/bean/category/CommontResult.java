/*
 * Generic list reply: BaseResponse's common part plus a datalist of T, which stays null when
 * unset.
 */
package com.valvitec.consumer.bean.category;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 列表返回的公共部分：结果码、消息和数据列表
 */
public class CommontResult<T> extends BaseResponse {
	private List<T> datalist;

	public List<T> getDatalist() {
		return datalist;
	}
}
