/*
 * Builds the signed parameters for the category list request. Only lat and lon come from fields,
 * while fw0, fw and posttype are put as fixed strings. The signature is computed over everything
 * before being added.
 */
package com.valvitec.bms.protocol.getbmscategory;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 *获取点播商家的分类列表
 */
public class GetBmsCategoryRequestBean extends ParamEncoder {
	public String lat;//纬度
	public String lon;//经度
	public String fw0;//最小查找距离
	public String fw;//最远查找距离（米）
	public String posttype;
	public String coupon;

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("lat", lat);
		params.put("lon", lon);
		params.put("fw0", "0");
		// Together with fw0 this gives a search range from 0 to 5000 metres.
		params.put("fw",  "5000");//米
		params.put("posttype",  "1");
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
