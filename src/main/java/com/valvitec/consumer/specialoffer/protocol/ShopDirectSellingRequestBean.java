/*
 * Holds the search filters for ShopDirectSellingRequest, with defaults for everything but the
 * coordinates, and builds the signed parameter map from them.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;
import com.valvitec.shop.SigInfo;

public class ShopDirectSellingRequestBean extends ParamEncoder
{
	
	
	/**
	 * 坐标
	 */
	public String lon;
	
	/**
	 * Paired with lon. Neither has a default, so both stay null unless set and are then put as
	 * null values.
	 */
	public String lat;

	/**
	 * 半径起点
	 */
	public String fw0 = "0";
	
	
	/**
	 * 半径终点
	 */
	public String fw = "5000";
	
	
	/**
	 * 页码
	 */
	public int page = 1;
	/**
	 * 每页最多
	 */
	public int num = 20;
	
	/**
	 * 商家大类id
	 * */
	public String bigtypeid = "";
	
	/**
	 * 排序方式
	 * */
	public String order = "1";
	
	/**
	 * 商家小类id
	 * */
	public String smalltypeid = "";
	
	/**
	 * 优惠券
	 * */
	public String coupon = "1";
	
	/**
	 * 搜索的关键字
	 * */
	public String q = "";
	
	/**
	 * 用户定位的市id
	 * */
	public String city_id = "";
	
	/**
	 * 过滤参数状态
	 * */
	public String onlinepay = "1";



	public SignedRequest fillter()
	{
		SignedRequest request = new SignedRequest(true, "", "");
		return request;
	}

	public HashMap<String, String> getParamsHashMap()
	{

		HashMap<String, String> params = createBaseParamsHashMap();

		params.put("lon", lon);
		params.put("lat", lat);
		params.put("fw", fw);
		params.put("fw0", fw0);
		// The two int fields become text through string concatenation, so the defaults send page
		// "1" and num "20".
		params.put("page", page+"");
		params.put("num", num+"");
		params.put("bigtypeid", bigtypeid);
		params.put("order", order);
		params.put("smalltypeid", smalltypeid);
		params.put("coupon", coupon);
		params.put("q", q);
		params.put("city_id", city_id);
		params.put("onlinepay", onlinepay);

		// All thirteen filters are put before signing, and the signature is added after them.
		SigInfo sigInfo = computeSigInfo(params);

		String sign = sigInfo.getSignature();

		params.put("signature", sign);

		return params;
	}
}
