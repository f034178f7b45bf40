package com.valvitec.consumer.pay.protocol;

import com.android.volley.ae;
import com.android.volley.f;
import com.android.volley.t;
import com.android.volley.toolbox.v;
import com.android.volley.y;
import com.android.volley.z;
import com.google.gson.Gson;
import com.valvitec.a.g.g;
import com.valvitec.integration.a.a_2;
import com.valvitec.integration.a.b_2;

import org.json.JSONObject;

/**
 * 提交全店白拿订单信息
 */
public class AddorderWhitedoRequst extends a_2 {
	
    boolean isRequest = false;
	String mThreadName;
	int mThreadFlag;
    private AddorderWhitedoBean tReqestB;
    com.valvitec.a.g.a_2 mCallback;
    private t tQueue;

    public AddorderWhitedoRequst(t queue, com.valvitec.a.g.a_2 callback,
    		AddorderWhitedoBean  requestB, String threadName,
			int threadFlag) {
		// Copying the name throws NullPointerException on a null threadName, so construction fails
		// at once.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = requestB;
		this.tQueue = queue;
	}

    /**
     * 执行线程
     */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			com.valvitec.a.n.a_2
					.a("https://userapi.shopdeals.example/addordershopwhitedo?"
							+ tReqestB.getStringParam(tReqestB.getParamsHashMap()));
			// 1 = POST
			v request = new v(
					1, "https://userapi.shopdeals.example/addordershopwhitedo", params,
					listener, errorListener) {
			};
			request.setTag(mThreadName);
			// No cached response is used, so each submission reaches the server.
			request.setShouldCache(false);
			request.setRetryPolicy(new f(
            20000, 1,
					1.0f));
			tQueue.a(request);
		} catch (Exception e) {
			// Any exception while building or queueing ends here as code -10001 with a null
			// message.
			g.a(mCallback, mThreadName, mThreadFlag,
					-10001, null);
		}
	}

	/**
	 * 成功响应监听
	 */
	z<JSONObject> listener = new z<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			Gson gson = new Gson();
			// The whole response body is logged before it is parsed.
			com.valvitec.a.n.a_2.a("==>全店白拿下单==>" + response.toString());
			AddorderWhitedoR result = gson.fromJson(response.toString(),
					AddorderWhitedoR.class);

			// Code 1 is success. Other codes go to g.a first, and -11 starts the login-timeout
			// flow only when g.a returns false.
			if (result.getCode() == 1) {
				mCallback.onFinish(mThreadName, mThreadFlag, result);
			} else if (!g.a(mCallback, mThreadName, mThreadFlag,
					result.getCode(), result.getMsg())) {
				// -11: login timed out
				if (result.getCode() == -11) {
					longinTimeoutRequest(loginTimoutListener);
				}
			}
		}
	};

	/**
	 * 失败响应监听
	 */
	y errorListener = new y() {

		@Override
		public void onErrorResponse(ae error) {
			g.a(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	b_2 loginTimoutListener = new b_2() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag,
				boolean success) {
			// isRequest is never reset, so after a successful re-login the order is resent at most
			// once per instance, with a second onStartRequest.
			if (success && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
