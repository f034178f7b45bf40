/*
 * Builds the signed parameter map for the order list request: the base parameters from
 * ParamEncoder plus userid, num and page, then a signature over all of them.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class AfterBuyOrderRequestBean extends ParamEncoder {

    //URL DATA Field
    public String userid;
    public String page;
    public String num;

    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        params.put("userid", userid);
        params.put("num", num);
        params.put("page", page);
        // The signature is computed after the three fields are in the map, so it must stay the
        // last entry added.
        params.put("signature",
                computeSigInfo(params).getSignature());
        return params;

    }
}
