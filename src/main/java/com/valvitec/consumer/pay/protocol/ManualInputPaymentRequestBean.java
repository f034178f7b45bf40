/*
 * Collects and signs the fields for creating an in-store payment order; fillter accepts any input.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 到店付下单参数
 */
public class ManualInputPaymentRequestBean extends ParamEncoder {
	public String userid;
	public String order_from; // 1扫码 2其他
	public String shopid;
	public String coupon_id;
	public String total_money; // 分
	public String out_money; // 不参与优惠金额，分
	public String paytype;
	public String redpaper; // 红包ID

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Every field is optional: a null one is left out of both the request and the signature,
		// while an empty string is sent as it is.
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (order_from != null) {
			params.put("order_from", order_from);
		}
		if (shopid != null) {
			params.put("shopid", shopid);
		}
		if (coupon_id != null) {
			params.put("coupon_id", coupon_id);
		}
		// Amounts are passed through unchanged as strings, so the caller must already have
		// converted them to fen.
		if (total_money != null) {
			params.put("total_money", total_money);
		}
		if (out_money != null) {
			params.put("out_money", out_money);
		}
		if (paytype != null) {
			params.put("paytype", paytype);
		}
		if (redpaper != null) {
			params.put("redpaper", redpaper);
		}
		// Signing must follow all the puts; a parameter added after this line would not be covered
		// by the signature.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
