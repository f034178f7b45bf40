/*
 * Builds the signed parameter map for the game agreement request: the base parameters plus userid,
 * then a signature over that map stored under "signature".
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GameProtocolRequestBean extends ParamEncoder {

	public String userid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "userid", "用户id不能为空");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		// A userid that was never set is put into the map as null.
		mParams.put("userid",userid);

		mParams.put("signature", computeSigInfo(mParams).getSignature());
		return mParams;
	}

}
