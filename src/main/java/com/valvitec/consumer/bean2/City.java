package com.valvitec.consumer.bean2;

import java.util.List;

/**
 * Wraps a list of Contry; the list passed in is stored as is, not copied.
 */
public class City {

	private List<Contry> citylist;
	
	
	@Override
	public String toString() {
		return "City [citylist=" + citylist + "]";
	}


	public City() {
		super();
	}


	public City(List<Contry> citylist) {
		super();
		this.citylist = citylist;
	}


	public List<Contry> getCitylist() {
		return citylist;
	}


	public void setCitylist(List<Contry> citylist) {
		this.citylist = citylist;
	}
	
	
	
}
