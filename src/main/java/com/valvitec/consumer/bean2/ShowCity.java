/*
 * Wraps a result code, a message and the list of supported cities, with plain accessors. The
 * no-argument constructor leaves code at 0 and msg and citylist null, while the three-argument
 * constructor stores the given list itself without copying it.
 */
package com.valvitec.consumer.bean2;

import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.List;

/**
 * <br>类描述:获取支持城市的bean
 * <br>功能详细描述:
 */
public class ShowCity {
	private int code;
	private String msg;
	private List<OpenCityInfo> citylist;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<OpenCityInfo> getCitylist() {
		return citylist;
	}
	public void setCitylist(List<OpenCityInfo> citylist) {
		this.citylist = citylist;
	}
	public ShowCity(int code, String msg, List<OpenCityInfo> citylist) {
		super();
		this.code = code;
		this.msg = msg;
		this.citylist = citylist;
	}
	public ShowCity() {
		super();
	}
	@Override
	public String toString() {
		return "ShowCity [code=" + code + ", msg=" + msg + ", citylist="+ citylist + "]";
	}
	
	
}
