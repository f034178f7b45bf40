/*
 * Shop search parameters with defaults: page 1 of 1, 20 results per page, fw0 "0" and fw "10000",
 * order "1", and empty keyword and filter fields that callers fill before searching.
 */
package com.valvitec.consumer.module.searchshops.bean;

public class SearchShopsParamBean {
	public int nLocType = 0;
	public String lat;
	public String lon;
	public String city_id = "";
	public String fw0 = "0";
	public String fw = "10000";
	public String q = "";// 搜索关键词
	public int page = 1;
	public int allPage = 1;
	public int num = 20;
	public String bigtypeid = "";
	public String smalltypeid = "";
	public String coupon = "";
	public String order = "1";
	public String onlinepay = "";
	/***
	 * 充红包 必传 0-不带红包，1--带红包
	 */
	public String wzredpaper = "";
	/**
	 * 营业中 必传 0-全部，1-营业中
	 */
	public String inbusiness = "";
	/**
	 * 可以领券 必传 0-全部，1-可以领
	 */
	public String give_flag = "";

}
