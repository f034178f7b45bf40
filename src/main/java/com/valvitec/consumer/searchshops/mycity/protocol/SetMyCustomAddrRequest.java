/*
 * Saves one custom address for a user with a signed POST built from SetMyCustomAddrRequestBean and
 * reports the outcome through RequestCallback. run signals onStartRequest, then queues a Volley
 * request. The reply is parsed only as BaseResponse: code 1 goes to onFinish and other codes go to
 * VolleyErrorDispatcher. An unhandled -11 starts a fresh login, after which loginTimoutListener
 * calls run again, at most once per instance.
 */
package com.valvitec.consumer.searchshops.mycity.protocol;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.BaseResponse;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class SetMyCustomAddrRequest extends LoginAwareRequest
{
	String mThreadName ;
	int mThreadFlag ;
	RequestCallback mCallback;
	private SetMyCustomAddrRequestBean tReqestB;
	private RequestQueue tQueue;
	boolean isRequest = false;
	
	public SetMyCustomAddrRequest(RequestQueue queue, RequestCallback mcallback,
			SetMyCustomAddrRequestBean req, String threadName, int threadFlag) {
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = mcallback;
		this.tReqestB = req;
		this.tQueue = queue;
	}
	
	public void run() {
		// Called on every run, so a rerun after login gives the callback a second start notice.
		mCallback.onStartRequest(mThreadName, mThreadFlag) ;
		try {
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String URL_GETVCODE = "http://userapi.cityshops.example/setmycustomaddress";
			Logger.info(URL_GETVCODE+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()) ) ;
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL_GETVCODE,
					params, listener, errorListener) {
				
			};
			jsObjRequest.setTag(mThreadName);
			jsObjRequest.setShouldCache(false);
			// The first attempt waits 20 s and the one retry's timeout grows to 40 s; caching is
			// off, so no stored reply is reused.
			jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
			tQueue.add(jsObjRequest);
		} catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
		}

	}


	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			// Only the code and message are read, and Gson skips any other fields in the reply.
			BaseResponse result = gson.fromJson(response.toString(), BaseResponse.class);
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else {
				if(VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode() ,result.getMsg() )){}
				else{
					// -11: 登录超时
					if(result.getCode() == -11){
						 longinTimeoutRequest(loginTimoutListener);
					}
				}	
			}

		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String mThreadName, int mThreadFlag, boolean isLogin) {
            // The callback's name and flag parameters shadow the fields but aren't used; run uses
            // this request's own values, and isRequest blocks a second rerun.
            if (isLogin && !isRequest) {
                isRequest = true;
                run();
            }

        }
    };
}
