package com.valvitec.consumer.moreinteresting.protocol;

import com.android.volley.ae;
import com.android.volley.f;
import com.android.volley.t;
import com.android.volley.toolbox.v;
import com.android.volley.y;
import com.android.volley.z;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.a.shop.RequestCallback;
import com.valvitec.a.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class AddRechargeFlowRequest extends LoginAwareRequest{
	String mThreadName;
	int mThreadFlag;	
	RequestCallback mCallback;	
	private t tQueue;
	private AddRechargeRequestBean tReqestB;
	
	public AddRechargeFlowRequest(t queue,
			RequestCallback lccb, AddRechargeRequestBean reqB, String threadName, int threadFlag){
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;	
		mCallback = lccb;
		tReqestB = reqB;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonString = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			Logger.info("http://userapi.recharge.example/addfloworder"
					+"?"+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 1 = POST
			v request = new v(1,
					"http://userapi.recharge.example/addfloworder",
					jsonString, listener, errorListener) {
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			request.setRetryPolicy(new f(
					20000, 1, 1.0f));

			tQueue.a(request);
		} catch (Exception e) {
			VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
					mThreadFlag,
					-10001, null);
		}
	}
	
	z<JSONObject> listener = new z<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			AddRechargeR addRR = 
					new Gson().fromJson(response.toString(),AddRechargeR.class);
			if (addRR.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, addRR);
			} else {
				if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
						mThreadFlag, addRR.getCode(), addRR.getMsg())) {
					// -11: 登录超时
					if (addRR.getCode() == -11) {
						longinTimeoutRequest(loginTimoutListener);
					}
				}
			}				
		}
	};
	
	y errorListener = new y() {
		@Override
		public void onErrorResponse(ae error) {
			VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};
	
	LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String threadName,
				int threadFlag, boolean loginSuccess) {
			if (loginSuccess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
	boolean isRequest = false;
}
