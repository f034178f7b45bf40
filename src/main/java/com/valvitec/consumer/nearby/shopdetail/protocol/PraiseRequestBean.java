/*
 * Holds the shop and user ids for a praise, validates them in fillter() and builds the signed map
 * that PraiseRequest posts.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 
*@用途 点赞
 */
public class PraiseRequestBean extends ParamEncoder{
	public String userid="";
	public String shopid="";
	
	@Override
	public SignedRequest fillter() {
		// The userid check runs last, so when both ids are empty the result names userid.
		SignedRequest request = new SignedRequest(true, "", "");
		if(TextUtils.isEmpty(shopid)){
			request.needSign=false;
			request.url = "shopid";
			request.body = "没有获取商户id";
		}
		if(TextUtils.isEmpty(userid)){
			request.needSign=false;
			request.url = "userid";
			request.body = "没有获取用户id";
		}
		return request;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		// Unlike userid, shopid is always put, even when it is an empty string, so it is always
		// part of the signature.
		fParam.put("shopid", shopid);
		if(!TextUtils.isEmpty(userid)){
			fParam.put("userid", userid);
		}
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}

}
