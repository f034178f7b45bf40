/*
 * Request subclass with one string field, wzcode, read and written through plain accessors and
 * null until set.
 */
package com.valvitec.consumer.bean.request;

import com.valvitec.consumer.bean2.request.Request;

public class ShopByWzcodeRequest extends Request{
    private String wzcode;

    public String getWzcode() {
        return wzcode;
    }

    public void setWzcode(String wzcode) {
        this.wzcode = wzcode;
    }
}
