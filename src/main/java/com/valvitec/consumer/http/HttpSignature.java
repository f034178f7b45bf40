/*
 * Mutable holder through which a signature string can be replaced; getSig returns "err" until
 * putSig is called.
 */
package com.valvitec.consumer.http;

/**
 * 将签名字符串作为值传递
 */
public class HttpSignature {
    private String strSig = "err";

    public String getSig() {
        return strSig;
    }

    public void putSig(String strTSig) {
        this.strSig = strTSig;
    }

}
