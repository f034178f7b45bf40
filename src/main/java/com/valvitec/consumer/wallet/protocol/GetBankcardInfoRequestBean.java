/*
 * Turns the lookup fields into a signed parameter map: curtime and bankno are added to the base
 * parameters, and the signature is computed over that map and stored last, so it does not cover
 * itself.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GetBankcardInfoRequestBean extends ParamEncoder
{
	
	/** 当前时间 (会影响签名)*/
	public String curtime; 
	
	/** 银行卡号 (会影响签名)*/
	public String bankno;
	
	
	@Override
	public SignedRequest fillter()
	{
		return new SignedRequest(true, "", "");
	}
	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> map = createBaseParamsHashMap();
	
		map.put("curtime", curtime);
		map.put("bankno", bankno);
		SigInfo sig = computeSigInfo(map);
		map.put("signature", sig.getSignature());
		return map;
	}
}
