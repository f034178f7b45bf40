/*
 * Builds the signed withdrawal map. The amount, target card number and password are passed through
 * as strings, and the signature, put last, covers them along with curtime and the base parameters.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 余额提现请求参数：money为分，password为已验证的支付密码
 */
public class WithdrawRequestBean extends ParamEncoder {
	public String curtime;
	public String money;
	public String bankno;
	public String password;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("curtime", curtime);
		params.put("money", money);
		params.put("bankno", bankno);
		params.put("password", password);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
