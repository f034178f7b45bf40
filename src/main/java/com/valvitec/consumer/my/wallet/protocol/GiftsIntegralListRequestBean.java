/*
 * Paging query for getgiveloglist: userid, page, status and num are added to ParamEncoder's base
 * parameters and signed together.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GiftsIntegralListRequestBean extends ParamEncoder{
    
	public String userid;//用户ID
	public String page;//页码
	public String status;
	public String num;//分页加载个数

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}
	
	//获得签名后的参数hashMap
	public HashMap<String, String> getParamsHashMap(){
		
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("page", page);
		params.put("status", status);
		// All values are strings, so callers convert page and num themselves, for example page "1"
		// and num "10".
		params.put("num", num);

		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

}
