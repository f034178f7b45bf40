/*
 * Holds one parsed page of the list reply. Gson maps the matching JSON keys onto these fields,
 * next to BaseResponse's code and message. GrouponListRequest passes it to onFinish only when the
 * code is 1.
 */
package com.valvitec.berserk.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.berserk.bean.GrouponProductBean;

import java.util.List;

public class GrouponListR extends BaseResponse{
	private String curr_time;
	/**
	 * The page count arrives as a string, so callers must parse it before comparing it with the
	 * request's int page.
	 */
	private String total_page;
	private String start_time;
	private String end_time;
	/**
	 * Gson leaves this null when the reply has no datalist key.
	 */
	private List<GrouponProductBean> datalist;
	
	public String getCurr_time() {
		return curr_time;
	}
	public List<GrouponProductBean> getDatalist() {
		return datalist;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getTotal_page() {
		return total_page;
	}
	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}
	
	public void setDatalist(List<GrouponProductBean> datalist) {
		this.datalist = datalist;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
	

}
