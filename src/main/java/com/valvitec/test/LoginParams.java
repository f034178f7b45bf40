/*
 * Holds login credentials and builds the signed parameter map for the login request body.
 */
package com.valvitec.test;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class LoginParams extends ParamEncoder {

	public String username;
	public String password;

	public SignedRequest validate() {
		// Returns the same SignedRequest no matter which fields are set.
		return new SignedRequest(true, "username", "没有填写用户名");
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = this.createBaseParamsHashMap();
		params.put("username", this.username);
		params.put("password", this.password);
		// The signature is computed over the base parameters plus username and password, and it is
		// put into the map only after that computation.
		params.put("signature", this.computeSigInfo(params).getSignature());
		return params;
	}
}
