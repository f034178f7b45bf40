/*
 * Request naming userid, productid and num. num is a String, like the String num kept on
 * ShoppingProMsgBean.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：修改购物车商品数量
 ************************/

public class UpdateCartRequest extends Request {
	private String userid;
	private String productid;
	private String num;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
