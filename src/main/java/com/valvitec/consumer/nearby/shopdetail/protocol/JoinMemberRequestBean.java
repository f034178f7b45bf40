/*
 * Collects the join-member fields, validates them in fillter() and yields the signed parameter map
 * used by JoinMemberRequest.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 加入会员
 */
public class JoinMemberRequestBean extends ParamEncoder {
	public String userid="";
	public String shopid="";
	public String token_key="";
	public String channelid = "";

	@Override
	public SignedRequest fillter() {
		// Only shopid and userid are required; both failures carry the same message, so url is the
		// only field telling them apart, and a missing userid overwrites a missing shopid.
		SignedRequest request = new SignedRequest(true, "", "");
		if(TextUtils.isEmpty(shopid)){
			request.needSign=false;
			request.url = "shopid";
			request.body = "关注失败！";
		}
		if(TextUtils.isEmpty(userid)){
			request.needSign=false;
			request.url = "userid";
			request.body = "关注失败！";
		}
		
		return request;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		if(!TextUtils.isEmpty(shopid)){
			fParam.put("shopid", shopid);
		}
		// token_key and channelid are optional and are sent only when non-empty.
		if(!TextUtils.isEmpty(token_key)){
			fParam.put("token_key", token_key);
		}
		if(!TextUtils.isEmpty(userid)){
			fParam.put("userid", userid);
		}
		
		if(!TextUtils.isEmpty(channelid)){
			fParam.put("channelid", channelid);
		}
		// The signature covers the base parameters plus whichever fields were added above.
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}

}
