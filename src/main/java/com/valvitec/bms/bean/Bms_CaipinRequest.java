/*
 * Request parameters for a product lookup, adding a user id, two type ids and a product id to the
 * fields inherited from Request.
 */
package com.valvitec.bms.bean;

import com.valvitec.consumer.bean2.request.Request;

public class Bms_CaipinRequest extends Request {
	/**
	 * Starts as an empty string rather than null, unlike the other three fields.
	 */
	private String userid = "";
	private String big_type_id;
	private String type_id;
	private String productid;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getBig_type_id() {
		return big_type_id;
	}
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}

}
