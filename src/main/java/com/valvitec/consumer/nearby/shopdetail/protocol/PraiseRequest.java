/*
 * Sends a praise request for a shop and routes the outcome to a RequestCallback. run() reports the
 * start, builds the signed JSON body from PraiseRequestBean, logs the URL with its query-string
 * form and queues an uncached POST. The listener parses PraiseR: code 1 finishes, and other codes
 * go to VolleyErrorDispatcher. An undispatched -11 starts longinTimeoutRequest, whose success
 * handler re-runs run() once. Network failures are handed to dispatchVolleyError.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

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

/**
* @用途  收藏，喜欢
*/

public class PraiseRequest extends LoginAwareRequest{
	private RequestQueue tQueue;
	private PraiseRequestBean tReqestB;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	/**
	 * Becomes true on the first post-login resend and stays true, limiting each instance to one
	 * resend.
	 */
	boolean isRequest = false;

	public PraiseRequest(RequestQueue tQueue, RequestCallback mCallback,
			PraiseRequestBean tReqestB, String mThreadName, int mThreadFlag) {
		this.mThreadName = new String(mThreadName);
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;

	}

	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject json) {
			PraiseR praiseR = new Gson().fromJson(json.toString(),
					PraiseR.class);

			if (praiseR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, praiseR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback,
						mThreadName, mThreadFlag, praiseR.getCode(),
						praiseR.getMsg())) {
					// Only when the dispatcher returns false does -11 lead to the re-login flow.
					if (praiseR.getCode() == -11) {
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

	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String fUrl = "https://userapi.shopapp.example/addpraise";
			
			String fTemp = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// getParamsHashMap is called again here, so the map and its signature are built a
			// second time just for the log line.
			Logger.info(fUrl+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			
			// 1: POST
			JsonObjectRequest fRequest = new JsonObjectRequest(
					Request.Method.POST,

					fUrl, fTemp,
					listener, errorListener) {
			};
			fRequest.setTag(mThreadName);
			fRequest.setShouldCache(false);
			// The retry policy allows one retry; the timeout is 20000 ms, then 40000 ms for the
			// retry because the multiplier is 1.0.
			fRequest.setRetryPolicy(new DefaultRetryPolicy(
					20 * 1000, 1, 1.0f));
			tQueue.add(fRequest);
		} catch (Exception e) {
			// Exceptions here become code -10001 with a null message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String sName, int nFlag, boolean bSucc) {
			if (bSucc) {
				if (!isRequest) {
					isRequest = true;
					run();
				}
			}

		}
	};

}
