/*
 * Handles a successful HTTP reply to LoginRequest2. It converts the JSON to a LoginResponse with
 * Gson, and routes it to the callback or to the error dispatcher by its code.
 */
package com.valvitec.test;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.shop.VolleyErrorDispatcher;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {
	final LoginRequest2 owner;

	LoginResponseListener(LoginRequest2 ins) {
		this.owner = ins;
	}

	public void handleResponse(JSONObject response) {
		Gson gson = new Gson();
		// Converts the JSONObject to text so that Gson can map it onto LoginResponse.
		LoginResponse loginResponse = gson.fromJson(response.toString(),
				LoginResponse.class);
		// Code 1 means success and goes to onFinish. Every other code goes to dispatchError, and
		// only when that returns false and the code is -11 does an auto-login start, with the
		// owner's retry listener.
		if (loginResponse.getCode() == 1) {
			this.owner.listener.onFinish(owner.requestTag, owner.requestId,
					loginResponse);
		} else if (!VolleyErrorDispatcher.dispatchError(owner.listener,
				owner.requestTag, owner.requestId, loginResponse.getCode(),
				loginResponse.getMsg())
				&& loginResponse.getCode() == -11) {
			this.owner.longinTimeoutRequest(this.owner.timeoutListener);
		}

	}

	@Override
	public void onResponse(Object response) {
		// Volley hands in an untyped Object; this request type delivers a JSONObject.
		this.handleResponse((JSONObject) response);

	}

}
