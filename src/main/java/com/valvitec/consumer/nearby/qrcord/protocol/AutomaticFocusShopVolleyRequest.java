/*
 * A JsonObjectRequest that also keeps the AutomaticFocusShopRequest that built it. It passes the
 * method, URL, JSON body and listeners straight to Volley and adds no behaviour of its own.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

class AutomaticFocusShopVolleyRequest extends JsonObjectRequest {
    final AutomaticFocusShopRequest request;

    AutomaticFocusShopVolleyRequest(AutomaticFocusShopRequest shopRequest, int method, String url, String jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        request = shopRequest;
    }
}
