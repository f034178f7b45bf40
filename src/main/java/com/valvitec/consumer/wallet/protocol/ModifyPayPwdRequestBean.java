/*
 * Builds the signed map carrying the old and new payment passwords; unlike the other wallet beans
 * it adds no curtime of its own.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 修改支付密码请求参数：oldpwd为已验证的旧密码
 */
public class ModifyPayPwdRequestBean extends ParamEncoder {
	public String oldpwd;
	public String newpwd;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);
		// The signature is computed after both passwords are in the map, so it covers them.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
