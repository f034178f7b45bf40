/*
 * Turns ruleid and the current position into a signed params map. Nulls become empty strings, so
 * all three keys are always present.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 抵价券详情参数：券规则ID与当前位置（计算到商家的距离）
 */
public class BuySQuanDetailRequestBean extends ParamEncoder {
	public String ruleid;
	public String lat;
	public String lon;

	/**
	 * Accepts every bean; nothing is validated before sending.
	 */
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("ruleid", ruleid == null ? "" : ruleid);
		map.put("lat", lat == null ? "" : lat);
		map.put("lon", lon == null ? "" : lon);
		// The signature goes in after the other keys, so it is computed from them and not from
		// itself.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
