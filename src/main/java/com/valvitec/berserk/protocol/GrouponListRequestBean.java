/*
 * Builds the signed list-query parameters from location, city and paging fields, then adds a
 * signature computed over them.
 */
package com.valvitec.berserk.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 查询团购列表
 */
public class GrouponListRequestBean extends ParamEncoder {
	/**
	 * Unset location and city fields are sent as empty strings rather than left out.
	 */
	public String lat = "";
	public String lon = "";
	public String cityid = "";
	/**
	 * Paging defaults to page 1 with 20 items, and both numbers are sent as decimal strings, for
	 * example page 2 becomes "2".
	 */
	public int page = 1;
	public int num = 20;
	@Override
	public SignedRequest fillter() {
		// The empty field name marks no parameter as required.
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = this.createBaseParamsHashMap();
		
		params.put("cityid", cityid);
		params.put("lon", lon);
		params.put("lat", lat);
	
		
		params.put("page", "" + page);
		params.put("num", "" + num);

		// The signature covers every entry put above, so any parameter added after this line would
		// be unsigned.
		String sigInfo = this.computeSigInfo(params).getSignature();
		params.put("signature", sigInfo);

		return params;
	}
}
