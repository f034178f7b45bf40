/*
 * Gson target for the spike-list reply. SeckillListRequest parses the whole JSON object into it,
 * reads getCode and getMsg from BaseResponse, and passes it to the callback only on code 1.
 */
package com.valvitec.consumer.shopping.seckill.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.seckill.bean.SeckillListDetailBean;

public class SeckillListR extends BaseResponse {
	private SeckillListDetailBean datalist;
	/**
	 * Server time kept as the raw string from the reply; nothing here parses it.
	 */
	private String current_time;
	
	public String getCurrent_time() {
		return current_time;
	}
	public SeckillListDetailBean getDatalist() {
		return datalist;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	public void setDatalist(SeckillListDetailBean datalist) {
		this.datalist = datalist;
	}
}
