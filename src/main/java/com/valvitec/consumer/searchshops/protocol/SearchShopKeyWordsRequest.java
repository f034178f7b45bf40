/*
 * Posts a signed keyword search for shops around a location and returns the parsed
 * SearchShopKeyWordsR through a RequestCallback identified by a thread name and flag. run()
 * signals the start, builds the body from SearchShopKeyWordsRequestBean, and adds a Volley request
 * whose replies reach listener or errorListener. Code 1 goes to onFinish, and other codes go to
 * VolleyErrorDispatcher. A -11 that the dispatcher leaves unhandled asks for a login-timeout
 * request. When that succeeds, loginTimoutListener runs the search once more, guarded by
 * isRequest.
 */
package com.valvitec.consumer.searchshops.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 关键字检索商户
 * 
 * @see SearchShopKeyWordsRequestBean
 */
public class SearchShopKeyWordsRequest extends LoginAwareRequest {

	RequestCallback mCallback;
	String mThreadName;
	int mThreadFlag;
	private RequestQueue tQueue;
	private SearchShopKeyWordsRequestBean tReqestB;
	boolean isRequest = false;

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			SearchShopKeyWordsR _SearchShopKeyWordsR = gson.fromJson(
					response.toString(), SearchShopKeyWordsR.class);
			// Only code 1 counts as success; the whole parsed object, with its result list and
			// paging strings, is passed on.
			if (_SearchShopKeyWordsR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag,
						_SearchShopKeyWordsR);
			} else {
				boolean dispatchError = VolleyErrorDispatcher
						.dispatchError(mCallback, mThreadName, mThreadFlag,
								_SearchShopKeyWordsR.getCode(),
								_SearchShopKeyWordsR.getMsg());
				// -11 is looked at only when the dispatcher returned false; any other unhandled
				// code gets no further call from this listener.
				if (!dispatchError) {
					int code = _SearchShopKeyWordsR.getCode();
					switch (code) {
					case -11:
						longinTimeoutRequest(loginTimoutListener);
						break;
					}
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		// Network and HTTP failures reported by Volley skip the code check and go straight to the
		// dispatcher.
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}

	};
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String loginThreadName,
				int loginThreadFlag, boolean isSuccess) {
			// Repeated successful login callbacks re-queue the search only once, since isRequest
			// is never cleared in this class.
			if (isSuccess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};

	public SearchShopKeyWordsRequest(RequestQueue queue,
			RequestCallback callback,
			SearchShopKeyWordsRequestBean _SearchShopKeyWordsRequestBean,
			String threadName, int threadFlag) {
		// Copied name doubles as the Volley tag set in run(); a null name throws here.
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = _SearchShopKeyWordsRequestBean;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			HashMap<String, String> tHashmap = tReqestB.getParamsHashMap();
			String paramBody = "";
			paramBody = tReqestB.getJsonBody(tHashmap);
			// A second, separately signed map is built only to log the query string; the body
			// comes from the first.
			String stringParam = tReqestB.getStringParam(tReqestB.getParamsHashMap());
			String url;
			url = "http://userapi.service.example/searchshopbykeywords";
			Logger.info(url + "?" + stringParam);
			// 请求方式 1 为 POST
			JsonObjectRequest customGSONRequest = new JsonObjectRequest(
					Request.Method.POST, url, paramBody, listener,
					errorListener) {

			};
			customGSONRequest.setTag(mThreadName);
			customGSONRequest.setShouldCache(false);
			// 20 second timeout with one retry; multiplier 1 makes the retry wait 20 + 20 = 40
			// seconds.
			customGSONRequest.setRetryPolicy(new DefaultRetryPolicy(
					20 * 1000, 1, 1f));
			tQueue.add(customGSONRequest);
		} catch (Exception e) {
			// Any exception while building or queuing is reported as -10001 with no message.
			VolleyErrorDispatcher
					.dispatchError(mCallback, mThreadName, mThreadFlag,
							-10001, null);
		}
	}
}
