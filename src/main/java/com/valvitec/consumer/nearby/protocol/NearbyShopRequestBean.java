/*
 * Holds the shop search parameters as public fields with defaults and turns them into the signed
 * parameter map the request sends. getParamsHashMap starts from the base map and always adds the
 * location, paging, ordering and query fields. The optional filters are added only when they are
 * set.
 */
package com.valvitec.consumer.nearby.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class NearbyShopRequestBean extends ParamEncoder {
	public String lat = "";
	public String lon = "";
	public String fw0 = "0";
	public String fw = "5000";
	public int page = 1;
	public int num = 20;
	public String bigtypeid = "";
	public String order = "1";
	public String smalltypeid = "";
	public String bigcategory_id = "";
	public String smallcategory_id = "";
	public String coupon = "";
	public String q = "";
	public String city_id = "";
	public String onlinepay = "";
	public String wzredpaper = "";
	public String inbusiness = "";
	public String give_flag = "";
	public String up_shop_id = "";
	public String shop_type;
	public String storey = "";
	public String posttype;
	public String new_shop;

	/**
	 * Returns a SignedRequest built with true, an empty signature and an empty string; the
	 * fragment sends the search only when its needSign is true.
	 */
	public SignedRequest fillter() {
		boolean isregreq = true;
		String _signature = "";

		return new SignedRequest(isregreq, _signature, "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> ans = createBaseParamsHashMap();
		ans.put("lon", lon);
		ans.put("lat", lat);
		ans.put("fw", fw);
		ans.put("fw0", fw0);
		ans.put("page", page + "");
		ans.put("num", num + "");
		ans.put("bigtypeid", bigtypeid);
		ans.put("order", order);
		ans.put("smalltypeid", smalltypeid);
		ans.put("coupon", coupon);
		ans.put("q", q);
		ans.put("city_id", city_id);
		// TextUtils.isEmpty treats null as empty, so unset fields are left out; this includes
		// shop_type, posttype and new_shop, which have no default.
		if (!TextUtils.isEmpty(onlinepay)) {
			ans.put("onlinepay", onlinepay);
		}
		if (!TextUtils.isEmpty(wzredpaper)) {
			ans.put("wzredpaper", wzredpaper);
		}
		if (!TextUtils.isEmpty(inbusiness)) {
			ans.put("inbusiness", inbusiness);
		}
		if (!TextUtils.isEmpty(give_flag)) {
			ans.put("give_flag", give_flag);
		}
		if (!TextUtils.isEmpty(up_shop_id)) {
			ans.put("up_shop_id", up_shop_id);
		}
		if (!TextUtils.isEmpty(storey)) {
			ans.put("storey", storey);
		}
		if (!TextUtils.isEmpty(shop_type)) {
			ans.put("shop_type", shop_type);
		}
		if (!TextUtils.isEmpty(bigcategory_id)) {
			ans.put("bigcategory_id", bigcategory_id);
		}
		if (!TextUtils.isEmpty(smallcategory_id)) {
			ans.put("smallcategory_id", smallcategory_id);
		}
		if (!TextUtils.isEmpty(posttype)) {
			ans.put("posttype", posttype);
		}
		if (!TextUtils.isEmpty(new_shop)) {
			ans.put("new_shop", new_shop);
		}
		// The signature is computed over every entry put above, so a new parameter is covered only
		// if it is added before this line.
		ans.put("signature", computeSigInfo(ans).getSignature());
		return ans;
	}
}
