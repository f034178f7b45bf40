/*
 * Supplies the user id for MessageRequest and builds its signed parameter map from the base map.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 描述：消息请求实体类
 */
public class MessageRequestBean extends ParamEncoder {

    public String userid;

    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();

        params.put("userid", userid);
        // The signature goes in last so it covers the base entries and userid; each call builds a
        // new map.
        params.put("signature", computeSigInfo(params).getSignature());

        return params;
    }
}
