/*
 * Builds the signed parameter map for a product search request: public fields hold the query
 * settings, getParamsHashMap copies them onto the base parameters, adds optional filters only when
 * they are non-empty, and adds the signature last.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SearchProductRequestBean extends ParamEncoder {
	public String city_id = "";
	public String lat;
	public String lon;
	public String fw0 = "0";
	public String fw = "";
	public int page = 1;
	public int num = 20;
	public String order = "1";
	public String wzcategory;
	public String onlinepay = "";
	public String up_shop_id;
	public String has_price;
	public String q = "";
	public String give_flag = "";

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramMap = createBaseParamsHashMap();
		paramMap.put("city_id", city_id);
		// lat and lon have no default, so they are put as null values unless they are set before
		// the call.
		paramMap.put("lat", lat);
		paramMap.put("lon", lon);
		paramMap.put("fw0", fw0);
		paramMap.put("fw", fw);
		paramMap.put("page", String.valueOf(page));
		paramMap.put("num", String.valueOf(num));
		paramMap.put("order", order);
		// a category search replaces the free-text query
		if (!TextUtils.isEmpty(wzcategory)) {
			paramMap.put("wzcategory", wzcategory);
		} else {
			paramMap.put("q", q);
		}
		// Each optional filter below is left out of the map when it is null or empty, rather than
		// sent blank.
		if (!TextUtils.isEmpty(give_flag)) {
			paramMap.put("give_flag", give_flag);
		}
		if (!TextUtils.isEmpty(up_shop_id)) {
			paramMap.put("up_shop_id", up_shop_id);
		}
		if (!TextUtils.isEmpty(has_price)) {
			paramMap.put("has_price", has_price);
		}
		if (!TextUtils.isEmpty(onlinepay)) {
			paramMap.put("onlinepay", onlinepay);
		}

		// The signature is added last, after every other parameter is already in the map passed to
		// computeSigInfo.
		paramMap.put("signature", computeSigInfo(paramMap).getSignature());

		return paramMap;
	}
}
