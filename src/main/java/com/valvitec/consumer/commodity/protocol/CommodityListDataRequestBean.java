/*
 * Signed parameters for a shop's product list, keyed by shopid.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 商家商品列表参数
 */
public class CommodityListDataRequestBean extends ParamEncoder {
	public String shopid;

	@Override
	public SignedRequest fillter() {
		// isEmpty is true for both null and "", so both are rejected with the field name shopid;
		// getParamsHashMap still sends an empty shopid, since it only skips null.
		if (TextUtils.isEmpty(shopid)) {
			return new SignedRequest(false, "shopid", "没有商家");
		}
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (shopid != null) {
			params.put("shopid", shopid);
		}
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
