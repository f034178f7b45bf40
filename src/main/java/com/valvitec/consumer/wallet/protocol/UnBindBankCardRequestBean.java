/*
 * Builds the signed parameter map for the unbind call: bankno and curtime join the base
 * parameters, then the signature is computed over that map and added under the key signature.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class UnBindBankCardRequestBean extends ParamEncoder
{
	
	/** 当前时间 (会影响签名)*/
	public String curtime;
	/** 银行卡号 (会影响签名)*/
	public String bankno;
	public String bankno1;

	@Override
	public SignedRequest fillter()
	{
		return new SignedRequest(true, "", "");
	}
	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("bankno", bankno);
		map.put("curtime", curtime);
		
		SigInfo sig = computeSigInfo(map);
		map.put("signature", sig.getSignature());
		return map;
	}
}
