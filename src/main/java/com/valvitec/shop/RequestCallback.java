/*
 * Receives a request's lifecycle events, keyed by tag and transaction number; the error
 * dispatchers return onRequestErr's boolean.
 */
package com.valvitec.shop;

public interface RequestCallback {
    void onStartRequest(String cbTag, int transNo);
    boolean onRequestErr(String cbTag, int transNo, int errCode, String errMsg);
    void onFinish(String cbTag, int transNo, Object result);
    void onCancelRequest();
}
