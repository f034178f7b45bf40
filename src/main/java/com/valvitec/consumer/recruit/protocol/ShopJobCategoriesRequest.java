/*
 * Fetches the shop job categories from the getshopjobcategories endpoint with a signed POST built
 * from a ShopJobCategoriesRequestBean. Start, finish and errors go to a RequestCallback under the
 * given tag and flag. A reply with code 1 is handed on as a ShopJobCategoriesR. Other codes go to
 * VolleyErrorDispatcher, and when it returns false for code -11 the class asks for a relogin.
 * After a successful relogin the request reruns once.
 */
package com.valvitec.consumer.recruit.protocol;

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

public class ShopJobCategoriesRequest extends LoginAwareRequest {

	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private ShopJobCategoriesRequestBean tReqestB;

	public ShopJobCategoriesRequest(RequestQueue queue,
			RequestCallback callback, ShopJobCategoriesRequestBean tqRB,
			String tag, int thread) {
		this.mThreadName = new String(tag);
		this.mThreadFlag = thread;
		this.mCallback = callback;
		this.tReqestB = tqRB;
		this.tQueue = queue;
	}

	// 发起请求
	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The parameter map is rebuilt here and again for the log line, so the signature is
			// computed twice per run.
			String jsonBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("https://api.service.example/getshopjobcategories?" + tReqestB.
					getStringParam(tReqestB.getParamsHashMap()));
			JsonObjectRequest tRequest = new JsonObjectRequest(Request.Method.POST,
					"https://api.service.example/getshopjobcategories", jsonBody, listener,
					errorListener) {
			};
			// Tagging by name lets the queue's requests under this name be found by that tag.
			tRequest.setTag(mThreadName);
			tRequest.setShouldCache(false);
			// 20-second timeout with one retry and no backoff growth, giving two attempts of 20
			// seconds each at most.
			tRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(tRequest);
		} catch (Exception e) {
			// Errors thrown before enqueuing become code -10001 with a null message. The callback
			// has already had onStartRequest, so it hears back through this path.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}

	/**
	 * Shared by the listener below. Once true, later relogins on the same instance no longer rerun
	 * the request.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			ShopJobCategoriesR tShopDetailBrandsR = new Gson().fromJson(response.
					toString(), ShopJobCategoriesR.class);
			// Code 1 is the only success path; the parsed object goes to the callback unchanged.
			if (tShopDetailBrandsR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tShopDetailBrandsR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, tShopDetailBrandsR.getCode(),
						tShopDetailBrandsR.getMsg())) {
					// 处理登录超时
					if (tShopDetailBrandsR.getCode() == -11) {
						// Runs only when the dispatcher returns false and the server code is -11.
						longinTimeoutRequest(loginTimoutListener);
					}

				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String json, int flag,
				boolean isLoginSucess) {
			// Rerunning calls onStartRequest again and builds a fresh body and request.
			if (isLoginSucess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
