/*
 * Holds the shop search filters and builds the signed map ShoppingCategoryListRequest posts. Every
 * field is sent, including empty strings, and lon and lat go in as null unless set; page and num
 * default to 1 and 20.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShoppingCategoryListRequestBean extends ParamEncoder {
	public String lon;
	public String lat;
	public String fw0 = "0";
	public String fw = "5000";
	public int page = 1;
	public int num = 20;
	public String bigtypeid = "";
	public String order = "1";
	public String smalltypeid = "";
	public String coupon = "";
	public String q = "";
	public String city_id = "";
	@Override
	public SignedRequest fillter() {
		SignedRequest request = new SignedRequest(true, "", "");
		return request;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("lon", lon);
		map.put("lat", lat);
		map.put("fw", fw);
		map.put("fw0", fw0);
		map.put("page", page + "");
		map.put("num", num + "");
		map.put("bigtypeid", bigtypeid);
		map.put("order", order);
		map.put("smalltypeid", smalltypeid);
		map.put("coupon", coupon);
		map.put("q", q);
		map.put("city_id", city_id);
		// Signed last, after every filter is in the map.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
