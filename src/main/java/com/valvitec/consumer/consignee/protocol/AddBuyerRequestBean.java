/*
 * Collects a new consignee address as public string fields and turns them into a signed parameter
 * map: the base parameters first, then each non-null field under the same key, then the signature.
 * fillter() accepts any field state, so no required-field check happens here.
 */
package com.valvitec.consumer.consignee.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 新增收货地址参数
 */
public class AddBuyerRequestBean extends ParamEncoder {
	public String userid;
	public String name;
	public String mobile;
	public String sex;
	public String province;
	public String city;
	public String county;
	public String address;
	public String room_num; // 门牌号
	public String lat;
	public String lon;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (name != null) {
			params.put("name", name);
		}
		if (mobile != null) {
			params.put("mobile", mobile);
		}
		if (sex != null) {
			params.put("sex", sex);
		}
		if (province != null) {
			params.put("province", province);
		}
		if (city != null) {
			params.put("city", city);
		}
		if (county != null) {
			params.put("county", county);
		}
		if (address != null) {
			params.put("address", address);
		}
		if (room_num != null) {
			params.put("room_num", room_num);
		}
		if (lat != null) {
			params.put("lat", lat);
		}
		if (lon != null) {
			params.put("lon", lon);
		}
		// Signed last, so the signature covers every field put above; an empty string is kept and
		// signed, and only null is skipped.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
