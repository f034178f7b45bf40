/*
 * Holds one city's attributes, all as strings, through plain getters and setters; toString prints
 * every field including lat and lon, and nothing is parsed or checked, so unset fields stay null.
 */
package com.valvitec.consumer.bean2;

public class CityBean {
	private String city_name;
	private String city_id;
	private String isvisible;
	private String key_word;
	private String spelling;
	private String lat;
	private String lon;
	@Override
	public String toString() {
		return "CityBean [city_name=" + city_name + ", city_id=" + city_id
				+ ", isvisible=" + isvisible + ", key_word=" + key_word
				+ ", spelling=" + spelling + ", lat=" + lat + ", lon=" + lon
				+ "]";
	}
	
	/**
	 * Sets six fields from six arguments in name, id, isvisible order; lon has no parameter here,
	 * so it stays null until setLon is called.
	 */
	public CityBean(String city_name, String city_id, String isvisible,
			String key_word, String spelling, String lat ) {
		super();
		this.city_name = city_name;
		this.city_id = city_id;
		this.isvisible = isvisible;
		this.key_word = key_word;
		this.spelling = spelling;
		this.lat = lat;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	
	
	
	public CityBean() {
		super();
	}
	
	
	/**
	 * Takes isvisible before city_id, unlike the six-argument constructor; all are strings, so
	 * swapped arguments still compile. key_word, spelling, lat and lon stay null.
	 */
	public CityBean(String city_name, String isvisible, String city_id) {
		super();
		this.city_name = city_name;
		this.isvisible = isvisible;
		this.city_id = city_id;
	}
	
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getIsvisible() {
		return isvisible;
	}
	public void setIsvisible(String isvisible) {
		this.isvisible = isvisible;
	}
	
	public String getKey_word() {
		return key_word;
	}
	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
	public String getSpelling() {
		return spelling;
	}
	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}
	
	
}
