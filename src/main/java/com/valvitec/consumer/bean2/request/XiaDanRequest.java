/*
 * Order request with shopid, productid and userid plus the category ids type_id and big_type_id,
 * named as in ShopCouponDetailRequest. All are strings that stay null unless set.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：下单
 ************************/

public class XiaDanRequest extends Request {
	private String shopid;
	private String productid;
	private String userid;
	private String type_id;
	private String big_type_id;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
}
