/*
 * Describes one flash-sale time slot: start and end times as strings, a numeric state, and a
 * checked flag that the tab adapter uses to highlight the selected slot.
 */
package com.valvitec.consumer.shopping.seckill.bean;

import java.io.Serializable;

/**
 * 实体对象-秒杀列表时间段bean
 */
public class SeckillTimeListBean implements Serializable{
	private String id;
	private String time;
	private String end_time;
	private int state;
	/**
	 * Selection flag read by SeckillListTabAdapter to color a tab and show its marker.
	 */
	private boolean isChecked;
	
	public String getEnd_time() {
		return end_time;
	}
	public String getId() {
		return id;
	}
	public int getState() {
		return state;
	}
	public String getTime() {
		return time;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * Maps states 0 to 3 onto display labels; any other value yields an empty string.
	 */
	public String getStrState(){
		String strState = "";
		switch (state) {
		case 0:
			strState = "已结束";
			break;
		case 1:
			strState = "已开抢";
			break;
		case 2:
			strState = "抢购中";
			break;
		case 3:
			strState = "即将开抢";
			break;
		}
		return strState;
	}
	
}
