/*
 * Reply model for the "they also like" list: a page count kept as a string and the UserInfo
 * entries, filled from JSON by Gson in TheyLikeRequest.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;

import java.util.List;

/** 他们也喜欢的店的返回值 */
public class TheyLikeR extends BaseResponse
{
	/**
	 * Starts as an empty string until the constructor or the setter replaces it.
	 */
	private String totalpage = "";
	private List<UserInfo> userinfo;

	public TheyLikeR(String totalpage,List<UserInfo> userinfos){
		this.totalpage = totalpage;
		this.userinfo = userinfos;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public List<UserInfo> getUserInfo() {
		return userinfo;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public void setUserInfoo(List<UserInfo> userinfo) {
		this.userinfo = userinfo;
	}
}
