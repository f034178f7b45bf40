/*
 * Builds the signed list and filter params. String fields fall back to empty strings, page is
 * always sent as a number, and the signature is added last so it covers everything before it.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 免费兑换商品列表、价格与分类筛选的请求参数；未设置的筛选条件以空串发送
 */
public class FreeExchangeRequestBean extends ParamEncoder {
	public String giveIdList;
	public String cat_id;
	public String level_max;
	public String level_min;
	/**
	 * Defaults to 1, so an untouched bean asks for the first page.
	 */
	public int page = 1;
	public String num;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		// The key is lower case "giveidlist" although the field is giveIdList.
		paramsMap.put("giveidlist", giveIdList == null ? "" : giveIdList);
		paramsMap.put("cat_id", cat_id == null ? "" : cat_id);
		paramsMap.put("level_max", level_max == null ? "" : level_max);
		paramsMap.put("level_min", level_min == null ? "" : level_min);
		// Sent as decimal text, for example page 3 becomes "3".
		paramsMap.put("page", String.valueOf(page));
		paramsMap.put("num", num == null ? "" : num);
		SigInfo sigRequest = computeSigInfo(paramsMap);
		paramsMap.put("signature", sigRequest.getSignature());
		return paramsMap;
	}
}
