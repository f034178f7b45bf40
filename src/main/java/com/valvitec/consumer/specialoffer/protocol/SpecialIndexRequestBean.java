/*
 * Holds the coordinates and radius range for SpecialIndexRequest and builds its signed parameter
 * map; the range defaults to "0" to "1000".
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;
import com.valvitec.shop.SigInfo;

public class SpecialIndexRequestBean extends ParamEncoder
{

	/**
	 * 纬度
	 */
	public String lat;

	/**
	 * 经度
	 */
	public String lon;

	/**
	 * 半径起点
	 */
	public String fw0 = "0";

	/**
	 * 半径终点
	 */
	public String fw = "1000";

	public SignedRequest fillter()
	{
		SignedRequest request = new SignedRequest(true, "", "");
		return request;
	}

	/**
	 * Puts lat, lon, fw0 and fw in before signing and adds the signature last. Unset coordinates
	 * go in as null.
	 */
	public HashMap<String, String> getParamsHashMap()
	{

		HashMap<String, String> params = createBaseParamsHashMap();

		params.put("lat", lat);
		params.put("lon", lon);
		params.put("fw0", fw0);
		params.put("fw", fw);

		SigInfo sigInfo = computeSigInfo(params);

		String sign = sigInfo.getSignature();

		params.put("signature", sign);

		return params;
	}
}
