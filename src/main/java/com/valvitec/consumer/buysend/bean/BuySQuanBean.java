/*
 * Holds one voucher row in public fields with no logic of its own. Being Serializable, it can be
 * put whole into an Intent or Bundle. Dates and codes stay strings as received, so callers do any
 * parsing.
 */
package com.valvitec.consumer.buysend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的一张抵价券（getgiveuserticketlist的一行）：券规则、有效期、消费码及可使用的商家
 */
public class BuySQuanBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String user_ticket_id;
	public String user_ticket_code;
	public String img_url;
	public String coupon_rule;
	/**
	 * A list, so one voucher can carry several excluded dates.
	 */
	public List<String> invalid_date;
	public String start_at;
	public String end_at;
	public String buy_notice;
	public String shop_id;
	public String shop_name;
	public double lat;
	public double lon;
	public String shop_addr;
	public String give_flag;
	// 支付时选中的券
	public boolean isChecked;
}
