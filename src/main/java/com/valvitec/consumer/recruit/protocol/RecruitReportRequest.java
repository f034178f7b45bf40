/*
 * Sends a job report to the reportedjob endpoint through a Volley queue and reports progress to a
 * RequestCallback under the given tag and flag. run() signals the start, builds a signed JSON body
 * from the bean and enqueues a POST. The listener parses the reply with Gson. A code of 1 goes to
 * onFinish, and any other code goes to VolleyErrorDispatcher. When the dispatcher returns false
 * for code -11, a login-timeout request starts, and its listener may call run() again.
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

public class RecruitReportRequest extends LoginAwareRequest {

	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestCallback mCallback;
	private RecruitReportRequestBean tFeedbackReqestB;

	public RecruitReportRequest(RequestQueue queue,
			RequestCallback callback, RecruitReportRequestBean tqRB,
			String tag, int thread) {
		this.mThreadName = new String(tag);
		this.mThreadFlag = thread;
		this.mCallback = callback;
		this.tFeedbackReqestB = tqRB;
		this.tQueue = queue;
	}

	// 发起请求
	@Override
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// getParamsHashMap runs twice, once for the body and once for the log line, so the map
			// and its signature are built for each call.
			String jsonBody = tFeedbackReqestB.getJsonBody(tFeedbackReqestB.
					getParamsHashMap());
			Logger.info("https://api.service.example/reportedjob?" + tFeedbackReqestB.
					getStringParam(tFeedbackReqestB.getParamsHashMap()));
			JsonObjectRequest tRequest = new JsonObjectRequest(Request.Method.POST,
					"https://api.service.example/reportedjob", jsonBody, listener,
					errorListener) {
			};
			// The tag is the name passed to the callback, so requests under that name can be
			// looked up in the queue by it.
			tRequest.setTag(mThreadName);
			tRequest.setShouldCache(false);
			// Volley policy: 20-second timeout, one retry and a backoff multiplier of 1.0, so the
			// retry also waits 20 seconds.
			tRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(tRequest);
		} catch (Exception e) {
			// An exception while building or enqueuing is reported as code -10001 with a null
			// message, and no request is queued.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}

	}

	/**
	 * Set on the first successful relogin and not reset in this class, so one instance reruns
	 * itself at most once.
	 */
	boolean isRequest = false;
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			RecruitReportR tShopDetailBrandsR = new Gson().fromJson(response.
					toString(), RecruitReportR.class);
			// Only code 1 counts as success; every other code, including a failed parse of the
			// code, takes the error path.
			if (tShopDetailBrandsR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, tShopDetailBrandsR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, tShopDetailBrandsR.getCode(),
						tShopDetailBrandsR.getMsg())) {
					// 处理登录超时
					if (tShopDetailBrandsR.getCode() == -11) {
						// Reached only when the dispatcher did not handle the error and the code
						// is -11.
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
			// A failed login leaves the request unsent; the callback has already received the -11
			// error dispatch.
			if (isLoginSucess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
