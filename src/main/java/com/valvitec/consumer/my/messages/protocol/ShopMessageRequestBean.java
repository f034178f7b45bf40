/*
 * Builds the signed parameter map for ShopMessageRequest from the user, the shop and the paging
 * values.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 鼓励消息，促销消息的请求参数 userid shopid page num
 */
public class ShopMessageRequestBean extends ParamEncoder {
	/** 用户id **/
	public String userid;
	/** 商店id **/
	public String shopid;
	/* 页码 **/
	public String page;
	/** 每页条数 **/
	public String num;

	public SignedRequest fillter() {
		SignedRequest cr = new SignedRequest(true, "", "");
		return cr;
	}

	/**
	 * All four fields are put as they are, nulls included, and page and num are not range-checked.
	 */
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("userid", userid);
		map.put("shopid", shopid);
		map.put("page", page);
		map.put("num", num);
		// Signed after all four fields are in the map, so each of them is in what computeSigInfo
		// receives; keep it last.
		map.put("signature", computeSigInfo(map).getSignature());

		return map;
	}
}
