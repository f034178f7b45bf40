/*
 * Gson target for an in-store exchange order detail; data is null if the reply has no data key.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.buysend.bean.LiveExchangeDetailProductInfo;

/**
 * getscenegiveorderdetail的返回：到店兑换订单及其商品
 */
public class LiveExchangeDetailR extends BaseResponse {
	private LiveExchangeDetailProductInfo data;

	public LiveExchangeDetailProductInfo getData() {
		return data;
	}
}
