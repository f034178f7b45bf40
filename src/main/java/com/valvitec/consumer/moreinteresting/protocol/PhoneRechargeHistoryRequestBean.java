/*
 * Parameters for a paged recharge order list: userid, num and page are added to the base map, then
 * a signature computed from that map.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class PhoneRechargeHistoryRequestBean extends ParamEncoder
{
	public String userid;
	public int num;
	public int page;

	public SignedRequest fillter()
	{
		return new SignedRequest(true, "userid", "用户id不能为空");
	}

	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> data = createBaseParamsHashMap();
		data.put("userid", userid);
		// num and page are ints, so if unset they are sent as "0".
		data.put("num", String.valueOf(num));
		data.put("page", String.valueOf(page));
		data.put("signature", computeSigInfo(data).getSignature());
		return data;
	}
}
