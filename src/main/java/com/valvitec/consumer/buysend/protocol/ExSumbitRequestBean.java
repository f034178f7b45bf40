/*
 * Builds the signed exchange params from the recipient, address, shop and gift-record fields.
 * Every null goes out as an empty string, so all nine keys are always present and signed. fillter
 * accepts every bean.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 赠品兑换下单参数：content为“赠品ID_数量”，givelist为所用赠送记录ID，shopid非空时为到店兑换
 */
public class ExSumbitRequestBean extends ParamEncoder {
	public String userid;
	/**
	 * For gift 5 taken twice, content is "5_2".
	 */
	public String content;
	public String paytype;
	public String mobile;
	public String name;
	public String address;
	public String addressid;
	public String shopid;
	public String givelist;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		paramsMap.put("userid", userid == null ? "" : userid);
		paramsMap.put("content", content == null ? "" : content);
		paramsMap.put("paytype", paytype == null ? "" : paytype);
		paramsMap.put("mobile", mobile == null ? "" : mobile);
		paramsMap.put("name", name == null ? "" : name);
		paramsMap.put("address", address == null ? "" : address);
		paramsMap.put("addressid", addressid == null ? "" : addressid);
		// A null shopid is sent as an empty string, the not-in-store case.
		paramsMap.put("shopid", shopid == null ? "" : shopid);
		paramsMap.put("givelist", givelist == null ? "" : givelist);
		// Computed after all nine fields are in the map, so the signature covers every one of
		// them.
		SigInfo sigRequest = computeSigInfo(paramsMap);
		paramsMap.put("signature", sigRequest.getSignature());
		return paramsMap;
	}
}
