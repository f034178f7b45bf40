/*
 * Builds the signed map for the SMS auth step from the phone, flag, bank name, holder name, card
 * number and ID number, all as strings. flag is passed through as given, and the signature is put
 * last so it covers every field.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 绑卡身份验证（发短信验证码）请求参数：flag为1表示再次绑卡
 */
public class WalletIndauthRequestBean extends ParamEncoder {
	public String curtime;
	public String phoneno;
	public String flag;
	public String bankname;
	public String realname;
	public String bankno;
	public String idcard;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("curtime", curtime);
		params.put("phoneno", phoneno);
		params.put("flag", flag);
		params.put("bankname", bankname);
		params.put("realname", realname);
		params.put("bankno", bankno);
		params.put("idcard", idcard);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
