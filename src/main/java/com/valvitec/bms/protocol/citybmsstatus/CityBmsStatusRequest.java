/*
 * Sends the city status request as a signed JSON POST through Volley and turns the reply into
 * CityBmsStatusR. A reply with code 1 goes to the callback's onFinish, and other codes go to
 * VolleyErrorDispatcher. When the dispatcher does not handle code -11, the request asks for a
 * login refresh and, on success, runs itself once more. Transport failures and exceptions while
 * building the request are reported through the same dispatcher.
 */
package com.valvitec.bms.protocol.citybmsstatus;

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
 * 获取某个城市点播状态
 */
public class CityBmsStatusRequest extends LoginAwareRequest{

	/**
	 * Serves both as the Volley tag and as the name passed back to the callback.
	 */
	String mThreadName;
	/**
	 * 异步请求回调接口
	 */
	RequestCallback mCallback;
	/**
	 * 请求发送终端
	 */
	private RequestQueue tQueue;

	/**
	 * 请求参数
	 */
	private CityBmsStatusRequestBean tReqestB;
	/**
	 * 异步请求每类服务id
	 */
	int mThreadFlag;
	/**
	 * 成功回调
	 */
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			// 返回正确情况数据
			Gson gson = new Gson();
			CityBmsStatusR r = gson.fromJson(response.toString(),
					CityBmsStatusR.class);
			if (r.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else {
				// The dispatcher's boolean decides the -11 path: a login refresh is tried only
				// when it returns false, and any other unhandled code ends with no further call.
				if(!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, r.getCode(), r.getMsg())){
					if (r.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
						return;
					}
				}
			}
		}
	};
	/**
	 * 错误回调
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	public CityBmsStatusRequest(RequestQueue queue, RequestCallback callback,CityBmsStatusRequestBean b,
			String threadName, int threadFlag) {
		super();
		// threadName must not be null, because the String copy constructor throws on null.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = b;
		this.tQueue = queue;
	}
	
	
    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
        public void onLoginTimeoutFinish(String threadName, int threadFlag,
                boolean isSuccess) {
            // isRequest allows at most one re-run per instance, so a second successful refresh
            // does not send the request twice.
            if (isSuccess && !isRequest) {
                isRequest = true;
                run();
            }
        };
    };
    boolean isRequest = false;

	public void run() {
		try {
			// Each getParamsHashMap call rebuilds the map and computes the signature again, here
			// once for the body and once for the log line.
			String body = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String url = "http://userapi.example/getpostcouponcitystatus";
			Logger.info(url + "?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// POST 请求
			JsonObjectRequest req = new JsonObjectRequest(
					Request.Method.POST, url,
					body, listener, errorListener) {
			};
			req.setTag(mThreadName);
			// Caching is off, so every call reaches the server.
			req.setShouldCache(false);
			// 定义重试机制
			int socketTimeout = 15000;
			// Uses a 15-second socket timeout with Volley's default retry count and backoff
			// multiplier.
			DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			req.setRetryPolicy(policy);
			// 发送请求并添加到队列
			tQueue.add(req);
		} catch (Exception e) {
			// Code -10001 marks a failure before the request reached the queue, and it is reported
			// with no message.
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}

	}

}
