/*
 * Holds the success and error callbacks of one request together, so they can be passed as a single
 * value. Both fields are fixed at construction.
 */
package com.valvitec.net.request.handler;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * ResponseHandler的回调：成功时收到JSON，失败时收到VolleyError
 */
class ResponseListeners {
	final Response.Listener<JSONObject> listener;
	final Response.ErrorListener errorListener;

	ResponseListeners(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this.listener = listener;
		this.errorListener = errorListener;
	}
}
