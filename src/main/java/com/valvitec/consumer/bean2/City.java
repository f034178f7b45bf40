package com.valvitec.consumer.bean2;

import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.List;

/**
 * Wraps a list of OpenCityInfo; the list passed in is stored as is, not copied.
 */
public class City {

	private List<OpenCityInfo> citylist;
	
	
	@Override
	public String toString() {
		return "City [citylist=" + citylist + "]";
	}


	public City() {
		super();
	}


	public City(List<OpenCityInfo> citylist) {
		super();
		this.citylist = citylist;
	}


	public List<OpenCityInfo> getCitylist() {
		return citylist;
	}


	public void setCitylist(List<OpenCityInfo> citylist) {
		this.citylist = citylist;
	}
	
	
	
}
