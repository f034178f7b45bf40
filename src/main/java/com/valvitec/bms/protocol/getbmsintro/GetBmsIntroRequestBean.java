package com.valvitec.bms.protocol.getbmsintro;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 * 获取百秒送说明页地址
 */
public class GetBmsIntroRequestBean extends ParamEncoder {
	/**
	 * Left null unless set; it is still put into the map and signed.
	 */
	public String userid;
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// userid goes in before signing, so the signature covers it along with the base
		// parameters.
		params.put("userid", userid);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
