/*
 * Holds the fields of a shop error report, checks them in fillter() and turns them into the signed
 * parameter map that ErrorInfoRequest posts.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
* @用途  错误纠正
*/

public class ErrorInfoRequestBean extends ParamEncoder{
	public String shopid="";
	public String userid="";
	public String errorcontent="";
	
	@Override
	public SignedRequest fillter() {
		// Checks run in order and each failure overwrites the previous one, so with all fields
		// empty the result names errorcontent; needSign stays true only when all three are set.
		SignedRequest request = new SignedRequest(true, "", "");
		if(TextUtils.isEmpty(shopid)){
			request.needSign=false;
			request.url = "shopid";
			request.body = "没有获取商户id";
		}
		if(TextUtils.isEmpty(userid)){
			request.needSign=false;
			request.url = "userid";
			request.body = "请先登陆";
		}
		if(TextUtils.isEmpty(errorcontent)){
			request.needSign=false;
			request.url = "errorcontent";
			request.body = "请选择错误信息";
		}
		return request;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		if(!TextUtils.isEmpty(shopid)){
			fParam.put("shopid", shopid);
		}
		if(!TextUtils.isEmpty(userid)){
			fParam.put("userid", userid);
		}
		if(!TextUtils.isEmpty(errorcontent)){
			fParam.put("errorcontent", errorcontent);
		}
		// Added after the other fields, so the signature is computed over every other parameter
		// but not over itself.
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}

}
