/*
 * Signs and returns the base parameters plus userid.
 */
package com.valvitec.bms.protocol.getbmsstatus;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 * 获取用户点播券状态
 */
public class GetBmsStatusRequestBean extends ParamEncoder {
	public String userid;
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// A null userid is still stored, since HashMap accepts null values.
		params.put("userid", userid);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
