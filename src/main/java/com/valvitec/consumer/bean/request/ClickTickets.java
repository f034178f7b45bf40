/*
 * Request subclass carrying a user id and a url type as strings; the accessors store and return
 * them unchanged, and both start null.
 */
package com.valvitec.consumer.bean.request;

import com.valvitec.consumer.bean2.request.Request;

public class ClickTickets extends Request{

	
	private String userid;
	private String urltype;
	
	
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}
	public String getUserid() {
		return userid;
	}
	public String getUrltype() {
		return urltype;
	}
}
