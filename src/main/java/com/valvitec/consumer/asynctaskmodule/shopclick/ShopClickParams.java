/*
 * Builds the signed form fields for a shop-click request: the base fields, the shop id, then a
 * signature.
 */
package com.valvitec.consumer.asynctaskmodule.shopclick;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class ShopClickParams extends ParamEncoder{
	public String shopId;
	/**
	 * 创建参数
	 * 
	 * @return 参数列表
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> params_tmp = createBaseParamsHashMap();
		params_tmp.put("shopid", shopId);
		// It is put last so the signature is computed over every field already in the map.
		params_tmp.put("signature", computeSigInfo(params_tmp).getSignature());
		return params_tmp;
	}
}
