/*
 * Builds the signed parameter map for the session-time query from ParamEncoder's base parameters
 * and an optional userid.
 */
package com.valvitec.consumer.shopping.seckill.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SeckillTimeListRequestBean extends ParamEncoder {

    public String userid;
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
         
        // With userid null or empty the key is left out, so the signature then covers only the
        // base parameters.
        if(!TextUtils.isEmpty(userid)) {
            hashMap.put("userid", userid);
        }
       
        // The signature is computed before its own key is added, so it signs every other entry.
        hashMap.put("signature", computeSigInfo(hashMap).getSignature());

        return hashMap;
    }

    public SignedRequest fillter() {
        SignedRequest s = new SignedRequest(true, "", "");
        return s;
    }

    public SeckillTimeListRequestBean() {
        super();
    }
}
