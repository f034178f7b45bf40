/*
 * Mirrors the detail payload field by field. Every value, numbers included, is a String, so price,
 * stock and purchase counts must be parsed by the caller. A missing key leaves its field null.
 */
package com.valvitec.consumer.buysend.bean;

import java.io.Serializable;

/**
 * 抵价券详情（getgiveticketdetail的data）：价格（元）、库存、限购与适用商家
 */
public class BuySQuanDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String rule_id;
	public String price;
	public String img_url;
	public String stock_num;
	public String buy_max_num;
	public String bought_num;
	public String sale_num;
	public String usecondition;
	public String validtime;
	public String invalid_days;
	public String buy_notice;
	public String shopid;
	public String shopname;
	public String juli;
	public String give_flag;
	public String shopaddr;
}
