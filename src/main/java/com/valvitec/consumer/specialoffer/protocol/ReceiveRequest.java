/*
 * Sends a signed coupon request to the addcoupon endpoint through a Volley queue and reports the
 * result through a RequestCallback, passing the thread name and flag with each call. run() builds
 * the JSON body from the ReceiveRequestBean and enqueues a POST. The listener field turns a code-1
 * reply into ReceiveDetailR for onFinish and sends other codes to VolleyErrorDispatcher;
 * errorListener does the same for transport failures. A -11 reply that the dispatcher does not
 * handle starts a re-login, and loginTimoutListener re-runs the request once, using isRequest as
 * the guard they share.
 */
package com.valvitec.consumer.specialoffer.protocol;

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

import java.util.HashMap;

public class ReceiveRequest extends LoginAwareRequest
{
    /**
     * Volley tag and first argument of every callback. Because the constructor copies it with new
     * String, a null name throws NullPointerException there.
     */
    String                           mThreadName;

    int                              mThreadFlag;

    RequestCallback                  mCallback;

    private ReceiveRequestBean       tReqestB;

    private RequestQueue             tQueue;

    /**
     * Set on the first successful re-login and never reset, so one instance re-runs automatically
     * at most once.
     */
    boolean                          isRequest = false;

    public ReceiveRequest(RequestQueue queue, RequestCallback callBack,
            ReceiveRequestBean reqestB, String mThreadName, int mThreadFlag)
    {
        this.mThreadName = new String(mThreadName);
        this.mThreadFlag = mThreadFlag;
        this.mCallback = callBack;
        tReqestB = reqestB;

        tQueue = queue;
    }

    /**
     * Called by the caller and possibly once more by loginTimoutListener. Each call signals
     * onStartRequest again and enqueues a fresh request.
     */
    public void run()
    {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try
        {
            HashMap<String, String> params = tReqestB.getParamsHashMap();
            String requestParams = tReqestB.getJsonBody(params);

            String urlString = "https://userapi.service.example/addcoupon";

            // The parameter map is rebuilt here only to log the URL with a query-string rendering;
            // the request itself sends the JSON body.
            String strlog = tReqestB.getStringParam(tReqestB
                    .getParamsHashMap());
            String log = urlString + "?" + strlog;
            Logger.info(log);
            // The listener fields are already set at this point, because field initialisers run
            // before the constructor body.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString,
                    requestParams, listener, errorListener)
            {};

            // Tagging with the thread name lets Volley's cancelAll with that tag cancel this
            // request.
            request.setTag(mThreadName);
            request.setShouldCache(false);
            // Caching is off, so each run reaches the server. With 20000 ms, one retry and
            // multiplier 1, Volley gives the retry 20000 + 20000 × 1 = 40000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                    1f));

            tQueue.add(request);
        }
        catch(Exception e)
        {
            // Any exception while building the body or enqueuing is reported as the fixed code
            // -10001 with a null message, and is not passed on to the caller.
            VolleyErrorDispatcher.dispatchError(mCallback, mThreadName,
                    mThreadFlag, -10001, null);

        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>()
                                             {

                                                 @Override
                                                 public void onResponse(
                                                         JSONObject response)
                                                 {

                                                     Gson gson = new Gson();
                                                     ReceiveDetailR mReceiveDetail = gson
                                                             .fromJson(
                                                                     response.toString(),
                                                                     ReceiveDetailR.class);

                                                     // Gson fills ReceiveDetailR by matching JSON keys to
                                                     // field names; only code 1 counts as success.
                                                     if(mReceiveDetail
                                                             .getCode() == 1)
                                                     {

                                                         mCallback
                                                                 .onFinish(
                                                                         mThreadName,
                                                                         mThreadFlag,
                                                                         mReceiveDetail);
                                                     }
                                                     else
                                                     {
                                                         // Only when the dispatcher returns false does a -11
                                                         // code go on to the re-login below. Any other
                                                         // failure code ends here with no further callback
                                                         // from this listener.
                                                         boolean isError = VolleyErrorDispatcher
                                                                 .dispatchError(
                                                                         mCallback,
                                                                         mThreadName,
                                                                         mThreadFlag,
                                                                         mReceiveDetail
                                                                                 .getCode(),
                                                                         mReceiveDetail
                                                                                 .getMsg());

                                                         if(!isError
                                                                 && mReceiveDetail
                                                                         .getCode() == -11)
                                                         {
                                                             longinTimeoutRequest(loginTimoutListener);
                                                         }
                                                     }

                                                 }
                                             };

    /**
     * Network, timeout and HTTP failures, including one that follows the single retry, skip
     * parsing and go straight to the dispatcher.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener()
                                             {

                                                 @Override
                                                 public void onErrorResponse(
                                                         VolleyError volleyError)
                                                 {

                                                     VolleyErrorDispatcher
                                                             .dispatchVolleyError(
                                                                     mCallback,
                                                                     mThreadName,
                                                                     mThreadFlag,
                                                                     volleyError);
                                                 }
                                             };

    LoginTimeoutListener             loginTimoutListener = new LoginTimeoutListener()
                                                         {

                                                             @Override
                                                             public void onLoginTimeoutFinish(
                                                                     String threadName,
                                                                     int threadFlag,
                                                                     boolean islogin)
                                                             {

                                                                 // The request re-runs only if login succeeded and no
                                                                 // re-run has happened yet. A failed login leaves the
                                                                 // earlier error report as the last one.
                                                                 if(islogin
                                                                         && !isRequest)
                                                                 {
                                                                     isRequest = true;
                                                                     run();
                                                                 }

                                                             }
                                                         };


}
