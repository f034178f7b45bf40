/*
 * Reply with a CommentList datalist and ratingcount as a string. The class does not derive one
 * from the other, so ratingcount need not equal the size of datalist.
 */
package com.valvitec.consumer.bean2.response;

import java.util.List;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;

/**
 * 店铺点评列表的返回：点评和点评总数
 */
public class ShopCommentRNew extends BaseResponse {
	private List<CommentList> datalist;
	private String ratingcount;

	public List<CommentList> getDatalist() {
		return datalist;
	}

	public String getRatingcount() {
		return ratingcount;
	}
}
