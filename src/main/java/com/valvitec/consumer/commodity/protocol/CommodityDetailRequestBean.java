/*
 * Signed parameters for a product's detail: product_id, userid, lat and lon, each added only when
 * non-null, then a signature over what was added. fillter() accepts every state.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 商品详情参数
 */
public class CommodityDetailRequestBean extends ParamEncoder {
	public String product_id; // 商品ID
	public String userid; // 登录时传，返回是否已收藏
	public String lat;
	public String lon;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (product_id != null) {
			params.put("product_id", product_id);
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
		// The signature key is put after the computation, so it is not part of what it signs.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
