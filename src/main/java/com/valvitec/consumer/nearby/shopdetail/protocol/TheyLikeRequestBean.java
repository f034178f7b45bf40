/*
 * Input parameters for the "they also like" request. shopid, num and page go into the signed map,
 * while content is held but not added to it.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/** 他们也喜欢的店的输入参数 */
public class TheyLikeRequestBean extends ParamEncoder
{
	public String shopid;
	public String content = "";
	public String num = "";
	public String page = "";

	public SignedRequest fillter()
	{
		SignedRequest signObj = new SignedRequest(true,"","");
		// A missing or empty shopid turns signing off and puts the field name in url and a message
		// in body, so the caller can show it instead of sending.
		if (TextUtils.isEmpty(shopid))
		{
			signObj.needSign = false;
			signObj.url =  "shopid";
			signObj.body = "没有获取商户id";
			return signObj;
		}		
		return signObj;
	}

	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("shopid", shopid);
		map.put("num", num);
		map.put("page", page);
		String sig = computeSigInfo(map).getSignature();
		map.put("signature", sig);


		return map;
	}
	
}
