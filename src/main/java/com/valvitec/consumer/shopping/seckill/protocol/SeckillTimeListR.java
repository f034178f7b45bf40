/*
 * Gson target for the spike session-time reply. SeckillTimeListRequest parses the whole JSON
 * object into it, checks getCode from BaseResponse and hands it to the callback only on code 1.
 * Field names must match the JSON keys, because Gson maps them by name and there are no
 * annotations here.
 */
package com.valvitec.consumer.shopping.seckill.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;

import java.util.List;

public class SeckillTimeListR extends BaseResponse {
	private String spikeinfo;//秒杀规则
	private List<SeckillTimeListBean> datalist;//场次列表
	private String current_time;//当前时间
	private String end_time;//当天场次秒杀结束时间
	public String getCurrent_time() {
		return current_time;
	}
	public List<SeckillTimeListBean> getDatalist() {
		return datalist;
	}
	
	public String getEnd_time() {
		return end_time;
	}
	
	public String getSpikeinfo() {
		return spikeinfo;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	
	public void setDatalist(List<SeckillTimeListBean> datalist) {
		this.datalist = datalist;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setSpikeinfo(String spikeinfo) {
		this.spikeinfo = spikeinfo;
	}
	

}
