/*
 * Adds a status-to-text lookup to FreeExchangeOrderBean and fixes serialVersionUID at 1L.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;

/**
 * 旧界面的兑换订单（getgiveorderlist 的一条），字段同新界面的白拿订单 FreeExchangeOrderBean
 */
public class GiveOrderBean extends FreeExchangeOrderBean {

	private static final long serialVersionUID = 1L;

	/** 订单状态文字：1 待发货，2 已发货（可确认收货），3 交易完成（已收货），其余用服务端的 status_note */
	public String getOrderStatus(int status) {
		// status is the argument and not a field read here, so the caller chooses which value to
		// map; for example, 4 returns getStatus_note().
		switch (status) {
		case 1:
			return "待发货";
		case 2:
			return "已发货";
		case 3:
			return "交易完成";
		default:
			return getStatus_note();
		}
	}
}
