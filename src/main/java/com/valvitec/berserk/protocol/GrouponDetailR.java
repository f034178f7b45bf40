/*
 * Holds one parsed detail reply. Gson fills these private fields from the JSON keys with the same
 * names, next to the code and message that BaseResponse carries. GrouponDetailRequest builds it
 * and hands it to the callback only when the code is 1.
 */
package com.valvitec.berserk.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.berserk.bean.GroupondetailBean;

public class GrouponDetailR  extends BaseResponse{
	private GroupondetailBean productinfo;
	/**
	 * The three times stay as the raw strings the server sent, and nothing here parses them, so
	 * callers must convert them before comparing.
	 */
	private String curr_time;
	private String start_time;
	private String end_time;
	private String detailurl;

	public String getCurr_time() {
		return curr_time;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public String getEnd_time() {
		return end_time;
	}

	public GroupondetailBean getProductinfo() {
		return productinfo;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setProductinfo(GroupondetailBean productinfo) {
		this.productinfo = productinfo;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	
}
