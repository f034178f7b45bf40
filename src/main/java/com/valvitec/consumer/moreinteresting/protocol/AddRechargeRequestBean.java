/*
 * Request parameters for creating a recharge order, used by both order requests to build their
 * signed body.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class AddRechargeRequestBean extends ParamEncoder {
	/**
	 * 用户标识
	 */
	public String userid;
	/**
	 * 手机号
	 */
	public String mobile_num;
	/**
	 * 产品标识
	 */
	public String product_id;
	
	/**
	 * 支付方式
	 */
	public String paytype;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}
	/**
	 * 获取参数列表
	 */
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsHashMap = createBaseParamsHashMap();
		paramsHashMap.put("userid", userid);
		paramsHashMap.put("mobile_num", mobile_num);
		paramsHashMap.put("product_id", product_id);
		paramsHashMap.put("paytype", paytype);
		// The signature is computed over the map after the base and four order fields are added,
		// so it must stay the last put; a field added after it would be unsigned.
		paramsHashMap.put("signature", computeSigInfo(paramsHashMap).getSignature());
		return paramsHashMap;
	}
}
