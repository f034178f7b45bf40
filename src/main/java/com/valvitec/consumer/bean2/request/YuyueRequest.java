/*
 * Request with content, shopid, userid, difference, peoplenum and appointtime, all strings, so the
 * people count and appointment time arrive already as text in whatever form the caller chose.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：预约点餐（菜品、商家、用户、类型、人数、时间）
 ************************/

public class YuyueRequest extends Request {
	private String content;
	private String shopid;
	private String userid;
	private String difference;
	private String peoplenum;
	private String appointtime;

	public void setContent(String content) {
		this.content = content;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setDifference(String difference) {
		this.difference = difference;
	}

	public void setPeoplenum(String peoplenum) {
		this.peoplenum = peoplenum;
	}

	public void setAppointtime(String appointtime) {
		this.appointtime = appointtime;
	}
}
