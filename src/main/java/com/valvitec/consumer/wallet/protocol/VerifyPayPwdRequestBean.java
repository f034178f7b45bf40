/*
 * Builds the signed map for the pay password check: oldpwd joins the base parameters, and the
 * signature is computed over them and then stored under signature, so any later put would go
 * unsigned.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class VerifyPayPwdRequestBean extends ParamEncoder
{
	
	public String oldpwd; 
	
	
	@Override
	public SignedRequest fillter()
	{
		return new SignedRequest(true, "", "");
	}
	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> map = createBaseParamsHashMap();

		map.put("oldpwd", oldpwd);
		
		SigInfo sig = computeSigInfo(map);
		map.put("signature", sig.getSignature());
		return map;
	}
}
