/*
 * Carries the order-status fields and turns them into the signed parameter map that
 * UpdateOrderStatusRequest sends, after fillter has checked that a user id is present.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class UpdateOrderStatusRequestBean extends ParamEncoder{

	public String userid;
	public String orderid;
	public String tradeno;
	public String status;
	public String statusdetail;

	@Override
	public SignedRequest fillter() {

		// userid is the only field checked; null or "" fails validation.
		if (TextUtils.isEmpty(userid)) {
			return new SignedRequest(false, "userid", "没有填写用户名");
		}

		return new SignedRequest(true, "userid", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsHashMap = createBaseParamsHashMap();
		paramsHashMap.put("userid", this.userid);
		paramsHashMap.put("tradeno", this.tradeno);
		paramsHashMap.put("status", this.status);
		paramsHashMap.put("statusdetail", this.statusdetail);
		// The signature is computed from the map as it stands here and stored under its own key,
		// so a field put in after this line would be added after signing.
		paramsHashMap.put("signature",
				computeSigInfo(paramsHashMap).getSignature());

		return paramsHashMap;
	}
}
