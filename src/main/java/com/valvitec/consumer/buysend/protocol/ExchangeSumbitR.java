/*
 * Gson target for the exchange order reply. The order sits in data, and the trade number, payment
 * parameters and online amount are strings read through getters only.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.buysend.bean.LiveExchangeDetailProductInfo;

/**
 * 兑换下单的返回：订单（data）、交易号、需在线支付的金额（元）与支付参数
 */
public class ExchangeSumbitR extends BaseResponse {
	private LiveExchangeDetailProductInfo data;
	private String tradeno;
	private String tn;
	private String true_money;
	private String callbackurl;

	public LiveExchangeDetailProductInfo getData() {
		return data;
	}

	public String getTradeno() {
		return tradeno;
	}

	public String getTn() {
		return tn;
	}

	public String getTrue_money() {
		return true_money;
	}

	public String getCallbackurl() {
		return callbackurl;
	}
}
