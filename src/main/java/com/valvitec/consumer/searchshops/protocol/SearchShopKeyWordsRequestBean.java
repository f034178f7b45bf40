/*
 * Holds the filters for the keyword shop search and builds the signed parameter map sent as the
 * request body. Unless changed, fw is "1000", page 1, num "10" and order "1", with empty strings
 * for city_id and the four flag filters.
 */
package com.valvitec.consumer.searchshops.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SearchShopKeyWordsRequestBean extends ParamEncoder {
	public SignedRequest fillter() {
		return new SignedRequest(true,"","");
	}

	/**
	 * 检索关键字
	 */
	public String q;
	/**
	 * 纬度
	 */
	public String lat;
	/**
	 * 经度
	 */
	public String lon;
	/**
	 * 检索的范围:默认1000
	 */
	public String fw = "1000";
	/**
	 * 城市id
	 */
	public String city_id = "";
	/**
	 * 页码:默认第一页
	 */
	public int page = 1;
	/**
	 *每页显示条数:默认10条
	 */
	public String num = "10";
	/**
	 * 排序方式:默认1
	 */
	public String order = "1";
	/**
	 * 在线支付筛选
	 */
	public String onlinepay = "";
	/**
	 * 红包筛选
	 */
	public String wzredpaper = "";
	/**
	 * 营业状态筛选
	 */
	public String openstatus = "";
	/**
	 * 送礼筛选
	 */
	public String give_flag = "";

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> tParamsMap = createBaseParamsHashMap();
		// q, lat and lon have no defaults, so unless set they are put into the map as null.
		tParamsMap.put("q", q);
		tParamsMap.put("lat", lat);
		tParamsMap.put("lon", lon);
		tParamsMap.put("fw", fw);
		tParamsMap.put("city_id", city_id);
		// page is the only int field and is turned into text by concatenation, so page 3 is sent
		// as "3".
		tParamsMap.put("page", page+"");
		tParamsMap.put("num", num);
		tParamsMap.put("order", order);
		tParamsMap.put("onlinepay", onlinepay);
		tParamsMap.put("wzredpaper", wzredpaper);
		tParamsMap.put("openstatus", openstatus);
		tParamsMap.put("give_flag", give_flag);
		// The signature is computed after all twelve search fields are in the map, so each of them
		// is covered.
		SigInfo computeSigInfo = computeSigInfo(tParamsMap);
		String sig;
		sig = computeSigInfo.getSignature();
		tParamsMap.put("signature", sig);
		return tParamsMap;
	}
}
