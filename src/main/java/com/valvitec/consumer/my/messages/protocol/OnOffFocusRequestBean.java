/*
 * Holds the fields of the attention-notification receive request and turns them into a signed
 * parameter map for OnOffFocusRequest.
 */
package com.valvitec.consumer.my.messages.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 关注通知开关 channelid-----设备号 token_key-----需要从登录时得到 receive-----是否接收
 */
public class OnOffFocusRequestBean extends ParamEncoder {
	/** 设备号 **/
	public String channelid;
	/** 是否接收 **/
	public String receive;
	/** 商店ID **/
	public String shopid;
	/** 用户id **/
	public String userid;
	/** 需要从登录时得到 **/
	public String token_key;

	/**
	 * The check passes unless token_key is null or empty; in that case it fails and names
	 * token_key as the field.
	 */
	public SignedRequest fillter() {
		SignedRequest cr = new SignedRequest(true, "", "");
		if (TextUtils.isEmpty(token_key)) {
			cr = new SignedRequest(false, "token_key", "token_key不能为空");
		}
		return cr;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		// userid, shopid and receive are put even when null, while token_key and channelid are
		// added only when non-empty.
		map.put("userid", userid);
		map.put("shopid", shopid);
		map.put("receive", receive);
		if (!TextUtils.isEmpty(token_key)) {
			map.put("token_key", token_key);
		}
		if (!TextUtils.isEmpty(channelid)) {
			map.put("channelid", channelid);
		}
		// The signature is added last, so every other parameter is already in the map given to
		// computeSigInfo; a key put after this line would be missing from it.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
