/*
 * Signed parameters for a spike product's detail: id, userid, lat and lon, each sent only when
 * non-null, then a signature over the map.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 抢购商品详情参数
 */
public class SecProductDetailRequestBean extends ParamEncoder {
	public String id; // 抢购ID
	public String userid;
	public String lat;
	public String lon;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (id != null) {
			params.put("id", id);
		}
		if (userid != null) {
			params.put("userid", userid);
		}
		if (lat != null) {
			params.put("lat", lat);
		}
		if (lon != null) {
			params.put("lon", lon);
		}
		// The signature is added last, so it is kept out of the signed set; fillter() returns
		// success for every field state.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
