/*
 * Holds the decoded reply of the city status request. Gson fills the private fields by their JSON
 * names, so each field name must match the server key exactly, and code and msg come from
 * BaseResponse. Every value stays a string, times and amounts included, so callers parse them
 * themselves.
 */
package com.valvitec.bms.protocol.citybmsstatus;

import com.valvitec.shop.BaseResponse;

/**
 * 城市点播状态返回值
 */
public class CityBmsStatusR extends BaseResponse {
	private String curr_time;//服务器当前时间
	private String firstandsecond_money;//首次点播和二次点播领券金额
	private String limit_time;
	private String other_money;
	private String status;//点播开通状态
	public String getCurr_time() {
		return curr_time;
	}
	public String getFirstandsecond_money() {
		return firstandsecond_money;
	}
	public String getLimit_time() {
		return limit_time;
	}
	public String getOther_money() {
		return other_money;
	}
	public String getStatus() {
		return status;
	}
	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}
	public void setFirstandsecond_money(String firstandsecond_money) {
		this.firstandsecond_money = firstandsecond_money;
	}
	public void setLimit_time(String limit_time) {
		this.limit_time = limit_time;
	}
	public void setOther_money(String other_money) {
		this.other_money = other_money;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
