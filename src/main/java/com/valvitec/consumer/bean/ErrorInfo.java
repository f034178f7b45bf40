package com.valvitec.consumer.bean;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 描述：纠错信息（用户、商家、内容），返回结果码
 ************************/

public class ErrorInfo extends Request {
	private String userid;
	private String shopid;
	private String errorcontent;// 服务端的参数名
	private int code;
	private String msg;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setContent(String content) {
		this.errorcontent = content;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
