/*
 * Volley JSON request that sends a prebuilt string body and keeps a reference to the LoginRequest2
 * that created it.
 */
package com.valvitec.test;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class LoginJsonRequest extends JsonObjectRequest {
	final LoginRequest2 owner;

	LoginJsonRequest(LoginRequest2 ins, int method, String url, String body,
			Response.Listener responseListener, Response.ErrorListener errorListener) {
		// Body and listeners pass straight to JsonObjectRequest, which sends the string as the
		// request body.
		super(method, url, body, responseListener, errorListener);
		owner = ins;
	}
}
