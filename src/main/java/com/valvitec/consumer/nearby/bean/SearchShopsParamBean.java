/*
 * Mutable, serializable bundle of shop-search filter values kept in public fields, defaulting to
 * page 1 of 20 rows, range "0" to "5000", order "1" and empty strings for unset filters.
 */
package com.valvitec.consumer.nearby.bean;

import java.io.Serializable;

/**
 * 
 * 特惠商家筛选类
 *
 */
public class SearchShopsParamBean implements Serializable {
	public int nLocType = 0;// 定位方式
	/**
	 * lat and lon have no default, so they stay null until a caller assigns them.
	 */
	public String lat;
	public String lon;
	public String city_id = "";
	public String shopid = "";
	public String fw0 = "0";
	public String fw = "5000";// 范围

	public String q = "";// 搜索字符串
	public int page = 1;
	public int allPage = 1;
	public int num = 20;
	public String bigtypeid = "";
	public String smalltypeid = "";
	public String coupon = "";
	public String order = "1";// 排序规则
	public String onlinepay = "";// 在线支付
	public String wzredpaper = "";// 红包商家
	public String inbusiness = "";// 营业中
	public String give_flag ="";	// 赠送标志位
}
