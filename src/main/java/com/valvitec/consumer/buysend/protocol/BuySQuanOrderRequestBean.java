/*
 * Builds the signed purchase params: userid, content, paytype and prepay_price, each null sent as
 * an empty string, then the signature over them. fillter accepts every bean.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 购买抵价券参数：content为“券规则ID_数量”，prepay_price为用白拿币抵扣的金额
 */
public class BuySQuanOrderRequestBean extends ParamEncoder {
	public String userid;
	/**
	 * For rule 12 bought three times, content is "12_3".
	 */
	public String content;
	public String paytype;
	public String prepay_price;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("userid", userid == null ? "" : userid);
		map.put("content", content == null ? "" : content);
		map.put("paytype", paytype == null ? "" : paytype);
		map.put("prepay_price", prepay_price == null ? "" : prepay_price);
		// Must come last so the signature covers all four fields and the base params.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
