/*
 * Parameters for the mobile data query, also used by the flow data query: getParamsHashMap adds
 * userid and mobile_num to the base map and puts signature last, computed from the map filled so
 * far.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class MobileDataRequestBean extends ParamEncoder
{
	public String userid;
	public String mobile_num;

	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> data = createBaseParamsHashMap();
		data.put("userid", userid);
		data.put("mobile_num", mobile_num);
		data.put("signature", computeSigInfo(data).getSignature());
		return data;
	}

	public SignedRequest fillter()
	{
		return new SignedRequest(true, "", "");
	}
}
