/*
 * Sends the signed order-list query as a JSON POST through a shared Volley queue and reports the
 * outcome to a RequestCallback, tagged with a thread name and flag. run() announces the start,
 * builds the body from the WhiteDoListRequestBean and queues the request. The success listener
 * parses the reply with Gson and then does one of three things: finishes, hands the code to
 * VolleyErrorDispatcher, or asks for a re-login. After a successful re-login the login listener
 * calls run() again, and the isRequest flag limits that to one repeat per instance.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.shop.VolleyErrorDispatcher;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class WhiteDoListRequest extends LoginAwareRequest {
    /**
     * Set when the login-timeout listener re-runs the request, so a second timeout after re-login
     * does not start another round; nothing here resets it.
     */
    boolean isRequest = false;
    String mThreadName;
    int mThreadFlag;
    private WhiteDoListRequestBean tReqestB;
    com.valvitec.shop.RequestCallback mCallback;
    private RequestQueue tQueue;

    /**
     * The thread name and flag are passed back unchanged in every callback and error dispatch, so
     * one callback can tell several requests apart.
     */
    public WhiteDoListRequest(RequestQueue tQueue, com.valvitec.shop.RequestCallback callback, WhiteDoListRequestBean requestB, String threadName, int threadFlag) {
	this.mThreadName = new String(threadName);
	this.mThreadFlag = threadFlag;
	this.mCallback = callback;
	this.tReqestB = requestB;
	this.tQueue = tQueue;
    }

    /**
     * 执行线程
     */
    public void run() {
	// Sent before any work, so the callback hears of the start even when building the body then
	// fails.
	this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
	try {
	    // getParamsHashMap adds the signature, so the body carries it; the log line below calls it
	    // a second time to build its own query string.
	    String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
	    com.valvitec.log.Logger.info("https://userapi.shopdeals.example/orderwhitedolist?" + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
	    // The body string is sent as JSON; Volley calls listener with the parsed reply on success
	    // and errorListener on network or HTTP failure.
	    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://userapi.shopdeals.example/orderwhitedolist", params, listener, errorListener) {

	    };
	    // Tagging with the thread name lets a cancelAll call on the queue with that tag drop this
	    // request.
	    request.setTag(mThreadName);
	    request.setShouldCache(false);
	    // 20000 ms first timeout and one retry; Volley adds timeout times the multiplier on a
	    // retry, so the retry waits 20000 + 20000 = 40000 ms.
	    request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
	    tQueue.add(request);
	} catch (Exception e) {
	    // Any exception while building or queuing is reported with code -10001 and no message, so
	    // the callback still gets an outcome after onStartRequest.
	    VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001, null);
	}
    }

    /**
     * 成功响应监听
     */
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
	@Override
	public void onResponse(JSONObject response) {

	    Gson gson = new Gson();
	    WhiteDoListR result = gson.fromJson(response.toString(), WhiteDoListR.class);

	    // Only code 1 counts as success and hands the parsed result to onFinish; any other code
	    // goes to the dispatcher first, and a re-login starts only if the dispatcher returns false
	    // and the code is -11.
	    if (result.getCode() == 1) {
		mCallback.onFinish(mThreadName, mThreadFlag, result);
	    } else if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, result.getCode(), result.getMsg())) {
		// -11: login timed out
		if (result.getCode() == -11) {
		    // loginTimoutListener is told when the login flow ends and re-runs this request on
		    // success.
		    longinTimeoutRequest(loginTimoutListener);
		}
	    }
	}
    };

    /**
     * 失败响应监听
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

	@Override
	public void onErrorResponse(VolleyError error) {
	    // Transport failures such as timeouts, lost connections or HTTP errors go straight to the
	    // dispatcher; no re-login is tried on this path.
	    VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
	}
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
	@Override
	public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean success) {
	    // A failed login leaves the request unsent, and the flag stops a second re-run; the re-run
	    // calls onStartRequest again with the same name and flag.
	    if (success && !isRequest) {
		isRequest = true;
		run();
	    }
	}
    };

}
