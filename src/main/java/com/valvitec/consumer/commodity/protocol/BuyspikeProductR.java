/*
 * Gson-filled response of the spike purchase check, holding spikestock and isbuy as strings beside
 * BaseResponse's code and message.
 */
package com.valvitec.consumer.commodity.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 抢购检查结果：spikestock 剩余库存，isbuy 为1时已买过
 */
public class BuyspikeProductR extends BaseResponse {
	private String spikestock;
	private String isbuy;

	public String getSpikestock() {
		return spikestock;
	}

	public String getIsbuy() {
		return isbuy;
	}
}
