/*
 * Builds the request parameters for a nickname change. It starts from the base parameter map, adds
 * userid and nickname, and then adds a signature computed over the whole map.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 * 修改昵称参数
 */
public class GameUpdateNameRequestBean extends ParamEncoder {

	public String userid;
	public String nickname;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapParams = createBaseParamsHashMap();
		mapParams.put("userid", userid);
		mapParams.put("nickname", nickname);
		// The signature is added last, so it covers every entry already placed in the map.
		mapParams.put("signature", computeSigInfo(mapParams).getSignature());
		return mapParams;
	}
}
