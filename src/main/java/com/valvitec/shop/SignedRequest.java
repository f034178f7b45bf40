/*
 * Carries a signing flag, URL and body; the constructor copies both strings and throws
 * NullPointerException if either is null.
 */
package com.valvitec.shop;

public class SignedRequest {
    public boolean needSign = false;
    public String url;
    public String body;

    public SignedRequest(boolean needSign, String url, String body)
    {
        this.needSign = needSign;
        this.url = new String(url);
        this.body = new String(body);
    }
}
