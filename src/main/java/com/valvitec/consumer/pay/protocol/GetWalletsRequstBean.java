/*
 * Signs the parameters for the usable red-packet query; fillter never rejects.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 可用红包参数
 */
public class GetWalletsRequstBean extends ParamEncoder {
	public String userid;
	public int page;
	public int num;
	public int type;
	public String order;
	public String shopid; // 商家红包时传

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		// The three ints are always sent, and an unset one goes out as "0".
		params.put("page", String.valueOf(page));
		params.put("num", String.valueOf(num));
		params.put("type", String.valueOf(type));
		if (order != null) {
			params.put("order", order);
		}
		// shopid is sent only when non-null and, like every entry here, is covered by the
		// signature computed below.
		if (shopid != null) {
			params.put("shopid", shopid);
		}
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
