/*
 * Builds the signed parameter map for one page of the job list. Every filter key is sent on each
 * call, with unset ones empty, and then the whole map is signed.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class JobListRequestBean extends ParamEncoder {
	public String lat;
	public String lon;
	public String fw;
	public int page;
	public String province;
	public String city;
	public String county;
	public String job_type;
	public String second_category_id;
	public String third_category_id;
	public String pay_level;
	public String job_boon;
	public String big_type_id;
	public String billing_type;

	@Override
	public SignedRequest fillter() {
		SignedRequest signedRequest=new SignedRequest(true,"","");
		return signedRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params=createBaseParamsHashMap();
		params.put("lat", orEmpty(lat));
		params.put("lon", orEmpty(lon));
		params.put("fw", orEmpty(fw));
		// page is an int, so it is never empty; if left unset it goes out as 0.
		params.put("page", String.valueOf(page));
		params.put("province", orEmpty(province));
		params.put("city", orEmpty(city));
		params.put("county", orEmpty(county));
		params.put("job_type", orEmpty(job_type));
		params.put("second_category_id", orEmpty(second_category_id));
		params.put("third_category_id", orEmpty(third_category_id));
		params.put("pay_level", orEmpty(pay_level));
		params.put("job_boon", orEmpty(job_boon));
		params.put("big_type_id", orEmpty(big_type_id));
		params.put("billing_type", orEmpty(billing_type));
		// For example, with lat, lon and page 2 set, the other eleven filter keys are empty
		// strings, and the signature is computed over all of them plus the base parameters.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

	// 未选的筛选条件为null，按空串发送（URL编码不接受null）
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
