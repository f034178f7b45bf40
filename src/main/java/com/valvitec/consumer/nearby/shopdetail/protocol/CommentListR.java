/*
 * Gson target for one page of comments: the rows in datalist and the page count as text.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import java.util.List;

/**
 * 点评列表一页的返回
 */
public class CommentListR extends BaseResponse {
	private List<CommentList> datalist;
	/**
	 * Arrives as a String, so parse it before comparing it with a page number. It is null when
	 * absent.
	 */
	private String totalpage;

	public List<CommentList> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
