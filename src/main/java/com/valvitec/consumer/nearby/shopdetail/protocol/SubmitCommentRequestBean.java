/*
 * Builds the signed form fields of a comment submission: shop, user, the four p fields, text and
 * juli, added on top of the base parameters.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SubmitCommentRequestBean extends ParamEncoder
{
	public String shopid;

	public String userid;
	public String p1;
	public String p2;
	public String p3;
	public String p4;

	public String content;

	public String juli;

	public SignedRequest fillter()
	{
		// Always reports that signing is needed, so no field is checked before upload.
		return new SignedRequest(true, "", "");

	}

	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("shopid", shopid);
		map.put("userid", userid);
		map.put("p1", p1);
		map.put("p2", p2);
		map.put("p3", p3);
		map.put("p4", p4);
		map.put("content", content);
		map.put("juli", juli);
		// The signature covers every entry added above, so it has to be computed after them and
		// before it is stored.
		String sig = computeSigInfo(map).getSignature();

		map.put("signature", sig);
		return map;
	}

}
