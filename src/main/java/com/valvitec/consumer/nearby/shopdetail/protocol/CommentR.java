/*
 * Gson target for the latest comments: a list of Comment plus the total count as text.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.shopdetail.bean.Comment;
import java.util.List;

/**
 * 店铺最新点评的返回：点评和点评总数
 */
public class CommentR extends BaseResponse {
	private List<Comment> datalist;
	/**
	 * A String, or null when the key is missing. Parse it before doing any arithmetic with it.
	 */
	private String ratingcount;

	public List<Comment> getDatalist() {
		return datalist;
	}

	public String getRatingcount() {
		return ratingcount;
	}
}
