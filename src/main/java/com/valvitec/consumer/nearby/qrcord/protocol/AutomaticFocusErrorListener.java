/*
 * Forwards a Volley transport failure of the scanned-code request to VolleyErrorDispatcher,
 * together with that request's callback, tag and type, so the caller can tell which request
 * failed.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvitec.log.Logger;
import com.valvitec.shop.VolleyErrorDispatcher;

class AutomaticFocusErrorListener implements Response.ErrorListener {
    final AutomaticFocusShopRequest request;

    AutomaticFocusErrorListener(AutomaticFocusShopRequest shopRequest) {
        request = shopRequest;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("code=error==>");
        VolleyErrorDispatcher.dispatchVolleyError(request.callback, request.requestTag,
                request.requestType, error);
    }
}
