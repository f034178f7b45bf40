/*
 * Builds the signed parameter map for the bind call from the card and phone numbers, the SMS code,
 * two values from the auth step, the bank fields, the password and the holder identity fields,
 * each copied as the caller set it.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 绑定银行卡请求参数：卡号、身份证号和姓名以curtime为种子加密
 */
public class BindBankCardRequestBean extends ParamEncoder {
	public String curtime;
	public String bankno;
	public String phoneno;
	public String validCode;
	public String bill99token;
	public String externalRefNumber;
	public String bank_head_name;
	public String bankId;
	public String password;
	public String idcard;
	public String realname;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("curtime", curtime);
		params.put("bankno", bankno);
		params.put("phoneno", phoneno);
		params.put("validCode", validCode);
		params.put("bill99token", bill99token);
		params.put("externalRefNumber", externalRefNumber);
		params.put("bank_head_name", bank_head_name);
		params.put("bankId", bankId);
		params.put("password", password);
		params.put("idcard", idcard);
		params.put("realname", realname);
		// The signature must stay the last put, because a key added after this line would not be
		// covered. Null fields are kept as null values, which HashMap allows.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
