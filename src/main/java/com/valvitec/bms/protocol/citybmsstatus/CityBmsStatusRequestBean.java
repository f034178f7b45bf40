/*
 * Builds the signed parameter map for the city status request: the base parameters plus city_id,
 * then a signature computed over that map and added last, so the signature does not cover itself.
 */
package com.valvitec.bms.protocol.citybmsstatus;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 * 获取某个城市点播状态
 */
public class CityBmsStatusRequestBean extends ParamEncoder {
	public String city_id;//城市id
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("city_id", city_id);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
