/*
 * Response body for keyword suggestions, filled by Gson: datalist holds the suggested words and
 * time_used a string from the server, beside the code and message inherited from BaseResponse.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.BaseResponse;

import java.util.List;

public class TipsWordR extends BaseResponse {
	private List<String> datalist;
	private String time_used;
	public List<String> getDatalist() {
		return datalist;
	}
	public String getTime_used() {
		return time_used;
	}
	
	public void setDatalist(List<String> datalist) {
		this.datalist = datalist;
	}
	
	public void setTime_used(String time_used) {
		this.time_used = time_used;
	}
}
