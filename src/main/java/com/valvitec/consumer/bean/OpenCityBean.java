package com.valvitec.consumer.bean;

import java.util.List;

import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

/**
 * 热门城市（gethotcities）的返回：code为"0"表示没有数据
 */
public class OpenCityBean {
	private String code;
	private List<CityList> citylist;

	public String getCode() {
		return code;
	}

	public List<CityList> getCitylist() {
		return citylist;
	}

	/** 城市条目，同开通城市信息 */
	public static class CityList extends OpenCityInfo {
	}
}
