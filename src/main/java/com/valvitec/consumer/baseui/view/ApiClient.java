/*
 * Process-wide singleton that turns a JSON string into a BuyerlistRequestR with Gson. Empty input
 * or any parse exception returns null, so callers must check for null. post only delegates to
 * fetchBuyerList.
 */
package com.valvitec.consumer.baseui.view;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;

/**
 * 读取缓存的收货地址列表应答（BuyerlistRequest 每次成功后写入缓存）
 */
public class ApiClient {
	private static ApiClient mInstance = null;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized ApiClient getInstance() {
		if (mInstance == null) {
			mInstance = new ApiClient();
		}
		return mInstance;
	}

	public BuyerlistRequestR post(String response) {
		return fetchBuyerList(response);
	}

	public BuyerlistRequestR fetchBuyerList(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			return new Gson().fromJson(response, BuyerlistRequestR.class);
		} catch (Exception e) {
			return null;
		}
	}
}
