/*
 * Turns the server's JSON reply to the scanned-code request into an AutomaticFocusShopR and routes
 * it. Code 1 goes to the callback's onFinish. Any other code goes to
 * VolleyErrorDispatcher.dispatchError. When that returns false and the code is -11, the request's
 * login-timeout flow starts, and its listener may send the request again.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.shop.VolleyErrorDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

class AutomaticFocusResponseListener implements Response.Listener<JSONObject> {
    final AutomaticFocusShopRequest request;
    
    AutomaticFocusResponseListener(AutomaticFocusShopRequest shopRequest) {
        request = shopRequest;
    }

    public void handleResponse(JSONObject response) {
        Logger.info("response==>" + response.toString());
        Gson gson = new Gson();
        AutomaticFocusShopR lr = new AutomaticFocusShopR();
        Logger.info("code==>" + lr.getCode());
        try {
            JSONObject dataObj = new JSONObject(response.toString());
            // 错误回包可不带shopid和type
            String shopId = dataObj.optString("shopid");
            String type = dataObj.optString("type");
            // getInt and getString throw when code or msg is missing. None of the setters then
            // run, lr keeps its initial code, and the routing below uses that value.
            int code = dataObj.getInt("code");
            String msg = dataObj.getString("msg");
            Logger.info("shopid==>" + shopId);
            Logger.info("type==>" + type);
            lr.setShopId(shopId);
            lr.setType(type);
            lr.setCode(code);
            lr.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only code 1 counts as success. shopId can still be empty here, and CaptureActivity
        // checks for that.
        if (lr.getCode() == 1) {
            Logger.info("lr==>" + lr.getShopId());
            request.callback.onFinish(request.requestTag, request.requestType, lr);
        } else if (!VolleyErrorDispatcher.dispatchError(request.callback, request.requestTag,
                request.requestType, lr.getCode(), lr.getMsg())) {
            // Reached only when dispatchError returned false. On -11 the request's loginListener
            // is handed to the login flow, which resends at most once.
            if (lr.getCode() == -11) {
                request.longinTimeoutRequest(request.loginListener);
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

}
