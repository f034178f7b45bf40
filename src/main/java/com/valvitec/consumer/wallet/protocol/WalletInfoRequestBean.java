/*
 * Builds the signed parameter map for the wallet summary: the base parameters and curtime, then a
 * signature computed over them.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 钱包信息请求参数：用户由token确定
 */
public class WalletInfoRequestBean extends ParamEncoder {
	public String curtime;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("curtime", curtime);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
