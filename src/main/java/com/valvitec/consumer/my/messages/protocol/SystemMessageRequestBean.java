/*
 * Builds the signed parameter map for SystemMessageRequest from the page number and page size
 * alone.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 系统消息的请求参数 page num
 */
public class SystemMessageRequestBean extends ParamEncoder {
	/* 页码 **/
	public String page;
	/** 每页条数 **/
	public String num;

	/**
	 * Nothing is checked, so validation always passes.
	 */
	public SignedRequest fillter() {
		SignedRequest cr = new SignedRequest(true, "", "");
		return cr;
	}

	/**
	 * page and num are put even when null, and no range is enforced; the signature is computed
	 * after both are in the map and must stay the last entry.
	 */
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("page", page);
		map.put("num", num);
		map.put("signature", computeSigInfo(map).getSignature());

		return map;
	}
}
