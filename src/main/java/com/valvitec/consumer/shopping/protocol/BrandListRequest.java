/*
 * Requests a page of brands over Volley and reports to a RequestCallback. On code 1, a background
 * thread passes the raw JSON to the brand-street store before onFinish is called on the caller's
 * callback. Other codes go to VolleyErrorDispatcher, and an unhandled -11 leads to a relogin that
 * may rerun the request once. The constructor's Context is kept only for opening that store.
 */
package com.valvitec.consumer.shopping.protocol;

import android.content.Context;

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
import com.valvitec.consumer.store.brandstreet.BrandStreetStoreFactory;
import com.valvitec.integration.login.LoginAwareRequest;
import com.valvitec.integration.login.LoginTimeoutListener;

import org.json.JSONObject;

public class BrandListRequest extends LoginAwareRequest {
    private RequestQueue tQueue;
    private BrandListRequestBean tReqestB;

	public final String CACHE_FOLDER_NAME = "/shopping";

    Context mContext;

    /**
     * The Context is needed later by WriteCacheThread to create the store.
     */
    public BrandListRequest(Context context, RequestQueue tQ, RequestCallback cb, BrandListRequestBean bean, String threadName, int threadFlag) {
        mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = cb;
		mContext = context;
        this.tReqestB = bean;
        this.tQueue = tQ;
    }

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        String url = "http://userapi.example/getbrandlist";
        try {
            String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            Logger.info(url + "?"
                    + tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST, url,
                    params, listener, errorListener)
            {
            };
            mRequest.setTag(mThreadName);
            mRequest.setShouldCache(true);
            // One retry; the first try waits up to 15 s and the retry up to 30 s, because
            // multiplier 1.0 doubles the timeout.
            mRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
            tQueue.add(mRequest);

        } catch (Exception e) {
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, -10001,
                    null);
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            BrandListR temp = new Gson().fromJson(response.toString(), BrandListR.class);
            if (temp.getCode() == 1) {

				// The store work runs on its own thread, so it can still be running when onFinish
				// executes; it receives the unparsed response, not the Gson object.
				new WriteCacheThread(response).start();

                mCallback.onFinish(mThreadName, mThreadFlag, temp);
            } else {
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag, temp.getCode(),
                        temp.getMsg())) {
                    // -11: login has timed out, log in again and retry once
                    if (temp.getCode() == -11) {
                        longinTimeoutRequest(loginTimoutListener);
                    }
                }
            }
        }
    };

	/**
	 * Holds the response JSON for one successful reply and, when started, passes its text to the
	 * exists method of a store built from mContext.
	 */
	class WriteCacheThread extends Thread {
		JSONObject mResponse;

		public WriteCacheThread(JSONObject mResponse) {
			this.mResponse = mResponse;
		}

		@Override
		public void run() {
			new BrandStreetStoreFactory().createStore(mContext)
					.exists(mResponse.toString());
		}
	}

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
        }
    };

    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag,
                                         boolean login) {
            // Reruns only after a successful login and at most once, since isRequest stays true
            // afterwards.
            if (login && !isRequest) {
                isRequest = true;
                run();
            }
        }


    };
    boolean isRequest = false;
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
}
