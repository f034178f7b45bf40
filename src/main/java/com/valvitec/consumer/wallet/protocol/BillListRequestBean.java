/*
 * Builds the signed map for one page of balance history. page and num are strings set by the
 * caller, and the signature is computed after them so it covers them too.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 余额明细请求参数（分页）
 */
public class BillListRequestBean extends ParamEncoder {
	public String curtime;
	public String page;
	public String num;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("curtime", curtime);
		params.put("page", page);
		params.put("num", num);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
