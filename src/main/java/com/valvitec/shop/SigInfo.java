/*
 * Holds a signature string, which reads "err" until setSign stores one.
 */
package com.valvitec.shop;

public class SigInfo {
    private  String sign = "err";

    public String getSignature() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
