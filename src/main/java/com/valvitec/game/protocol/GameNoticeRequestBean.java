/*
 * Builds the signed parameter map for the notice list: the ParamEncoder base parameters plus city,
 * day span, page and page size, then a signature computed over all of them.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GameNoticeRequestBean extends ParamEncoder {

	public String city_id;
	/**
	 * The day span defaults to "7" and is sent as given; page and num go out through
	 * String.valueOf, so unset values are sent as "0".
	 */
	public String days = "7";
	public int page;
	public int num;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "userid", "用户id不能为空");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("city_id",city_id);
		mParams.put("days",days);
		mParams.put("page",String.valueOf(page));
		mParams.put("num",String.valueOf(num));

		// The signature is computed over the map before it is added, so every other field must
		// already be in the map.
		mParams.put("signature", computeSigInfo(mParams).getSignature());
		return mParams;
	}

}
