/*
 * Adapts Volley errors for a LoginRequest2 by handing them to VolleyErrorDispatcher along with
 * that request's callback, tag and id.
 */
package com.valvitec.test;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvitec.shop.VolleyErrorDispatcher;

class LoginErrorListener implements Response.ErrorListener {
	final LoginRequest2 owner;

	LoginErrorListener(LoginRequest2 ins) {
		this.owner = ins;
	}

	/**
	 * Reads the owner's fields at the time of the error, so the dispatch uses the current
	 * callback, tag and id.
	 */
	public void onErrorResponse(VolleyError error) {

		VolleyErrorDispatcher.dispatchVolleyError(this.owner.listener,
				this.owner.requestTag, this.owner.requestId, error);
	}
}
