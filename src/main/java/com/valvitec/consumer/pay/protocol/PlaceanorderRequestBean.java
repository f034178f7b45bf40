/*
 * Builds the signed parameter map for placing an order. Each field is copied under its own name
 * only when non-null, so an empty string is still sent while a null one is dropped. The signature
 * is computed last, over the base parameters plus the copied fields. Set every field before
 * calling, since a map already built does not see later changes.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 提交订单参数
 */
public class PlaceanorderRequestBean extends ParamEncoder {
	public String userid;
	public String orderclass;
	public String paytype;
	public String cart; // 来自购物车为1
	public String content; // 商品清单
	public String wzredpaper;
	public String shopredpaper;
	public String givelist;
	public String deliverylist;
	public String mobile;
	public String name;
	public String address;
	public String lat;
	public String lon;
	public String province;
	public String city;
	public String county;
	public String addressid;
	public String spike_id;
	public String spike_num;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// For example, with only userid and paytype set, the map holds the base parameters, userid
		// and paytype, and then a signature computed over those.
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (orderclass != null) {
			params.put("orderclass", orderclass);
		}
		if (paytype != null) {
			params.put("paytype", paytype);
		}
		if (cart != null) {
			params.put("cart", cart);
		}
		if (content != null) {
			params.put("content", content);
		}
		if (wzredpaper != null) {
			params.put("wzredpaper", wzredpaper);
		}
		if (shopredpaper != null) {
			params.put("shopredpaper", shopredpaper);
		}
		if (givelist != null) {
			params.put("givelist", givelist);
		}
		if (deliverylist != null) {
			params.put("deliverylist", deliverylist);
		}
		if (mobile != null) {
			params.put("mobile", mobile);
		}
		if (name != null) {
			params.put("name", name);
		}
		if (address != null) {
			params.put("address", address);
		}
		if (lat != null) {
			params.put("lat", lat);
		}
		if (lon != null) {
			params.put("lon", lon);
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
		if (addressid != null) {
			params.put("addressid", addressid);
		}
		if (spike_id != null) {
			params.put("spike_id", spike_id);
		}
		if (spike_num != null) {
			params.put("spike_num", spike_num);
		}
		// Added after computing, so the signature never covers itself.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
