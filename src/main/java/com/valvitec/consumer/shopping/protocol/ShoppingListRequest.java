/*
 * Sends one signed product-search POST through a Volley queue and reports the outcome to a
 * RequestCallback under a name and flag. run signals start, builds the JSON body from
 * ShoppingListRequestBean, tags the request and enqueues it. The listener field parses the reply
 * with Gson into ShoppingListR, then either delivers it through onFinish or passes the code and
 * message to VolleyErrorDispatcher. Transport failures go through errorListener. When the
 * dispatcher leaves a code of -11 unhandled, longinTimeoutRequest is called with
 * loginTimoutListener, which reruns run once after a successful result.
 */
package com.valvitec.consumer.shopping.protocol;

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

public class ShoppingListRequest extends LoginAwareRequest {

    /**
     * Name passed back in each callback here and used as the Volley tag, so the queue can cancel
     * this request with cancelAll by that name.
     */
    String mThreadName;
    int mThreadFlag;
    RequestCallback mCallback;
    private RequestQueue tQueue;
    private ShoppingListRequestBean tReqestB;

    /**
     * One-shot guard for the rerun. It is set true before run is called again and is never reset
     * here, so a second successful login result does nothing.
     */
    boolean isRequest = false;


    /****
     * 在构造器里面可以对类成员进行赋值
     *
     * @param myVolleyQueue
     *            队列
     * @param mCallback
     *            回调函数
     * @param reqestBean
     *            请求体
     * @param threadName
     *            请求名称
     * @param threadFlag
     *            请求标识
     */
    public ShoppingListRequest(RequestQueue myVolleyQueue,
                                 RequestCallback mCallback,
                                 ShoppingListRequestBean reqestBean,
                                 String threadName,
                                 int threadFlag) {
        // Copies the name; a null threadName makes this throw NullPointerException.
        mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = mCallback;
        tReqestB = reqestBean;
        tQueue = myVolleyQueue;
    }

    /**
     * 发出请求
     */
    public void run() {
        // 调用接口call back
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        // Exceptions thrown while building the parameters, body or request are reported as code
        // -10001 with a null message instead of propagating. onStartRequest is outside this block,
        // so its own exceptions still reach the caller.
        try {
            // 获取请求注文信息
            String url = "https://userapi.mallapp.example/searchproducts";
            String inpString = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            //打印所有的请求URL和参数
            Logger.info(url+"?"+tReqestB.getStringParam(tReqestB.getParamsHashMap()));
            //产生请求URL
            JsonObjectRequest VolleyRequest = new JsonObjectRequest(
                    Request.Method.POST, url, inpString, listener,
                    errorListener) {
            };
            VolleyRequest.setTag(mThreadName);
            VolleyRequest.setShouldCache(true);
            // Volley waits 15000 ms, then retries once. A backoff multiplier of 1.0 adds the
            // timeout to itself, so the retry waits 30000 ms.
            VolleyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            // 请求开始
            tQueue.add(VolleyRequest);
        } catch (Exception e) {
            // 请求返回数据结束
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
                    -10001, null);
        }
    }

    /**
     * 返回正常处理函数
     */
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject json) {
            // 解析返回结果
            Gson gson = new Gson();
            ShoppingListR R = gson.fromJson(json.toString(), ShoppingListR.class);

            // A code of 1 is the only success path.
            if (R.getCode() == 1) {
                // 数据处理
                mCallback.onFinish(mThreadName, mThreadFlag, R);
            } else {
                // A false return is treated as unhandled. Only then is -11 checked, and other
                // unhandled codes get no further handling here.
                if (!VolleyErrorDispatcher.dispatchError(mCallback, mThreadName, mThreadFlag,
                        R.getCode(), R.getMsg())) {
                    if (R.getCode() == -11) {
                        //登录超时处理
                        ShoppingListRequest.this.longinTimeoutRequest(loginTimoutListener);
                    }
                }
            }
        }
    };

    /**
     * 抛出异常返回函数
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            VolleyErrorDispatcher.dispatchVolleyError(mCallback, mThreadName, mThreadFlag, error);
        }

    };


    LoginTimeoutListener loginTimoutListener = new LoginTimeoutListener() {
        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSuccess) {

            // Reruns only on success and only the first time. The rerun calls onStartRequest again
            // and rebuilds the parameters and signature from the same bean.
            if (isSuccess && !isRequest) {
                isRequest = true;

                //登录成功后请求失败的请求
                ShoppingListRequest.this.run();
            }
        }
    };
}
