/*
 * Holds the filters for a product search and turns them into the parameter map that
 * LikeListRequest both posts and logs. getParamsHashMap starts from the base map, adds the fields,
 * picks between wzcategory and q, adds the optional keys only when set, and signs last.
 */
package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class LikeListRequestBean extends ParamEncoder {
	public String city_id = "";
	public String lat;
	public String lon;
	public String fw0 = "0";
	public String fw = "3000";
	/**
	 * No initializer, so it stays 0 unless the caller sets it, and 0 is sent as "0".
	 */
	public int page;
	public int num = 20;
	public String order = "1";
	public String wzcategory;
	public String q = "";
	public String give_flag = "";
	public String up_shop_id;
	public String has_price = "1";
	public String onlinepay = "1";
	public String has_img;

	@Override
	public SignedRequest fillter() {
		SignedRequest request = new SignedRequest(true, "", "");
		return request;
	}

	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> map = createBaseParamsHashMap();

		map.put("city_id", city_id);
		map.put("lat", lat);
		map.put("lon", lon);
		map.put("fw0", fw0);
		map.put("fw", fw);
		map.put("page", String.valueOf(page));
		map.put("num", String.valueOf(num));
		map.put("order", order);
		map.put("has_price", has_price);
		map.put("onlinepay", onlinepay);
		map.put("has_img", has_img);

		// TextUtils.isEmpty is true for null and "", so a set wzcategory is sent and q is left out
		// entirely.
		if (!TextUtils.isEmpty(wzcategory)) {
			map.put("wzcategory", wzcategory);
		} else {
			map.put("q", q);
		}

		if (!TextUtils.isEmpty(give_flag)) {
			map.put("give_flag", give_flag);
		}

		if (!TextUtils.isEmpty(up_shop_id)) {
			map.put("up_shop_id", up_shop_id);
		}

		// Added after every other key, so the map handed to computeSigInfo already holds all the
		// parameters; a key put after this line is not in it.
		map.put("signature", computeSigInfo(map).getSignature());

		return map;
	}
}
