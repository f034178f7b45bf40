/*
 * Builds the signed parameter map for this request from the base parameters plus userid and
 * invitecode.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class RegistedGetWzMoneyRequestBean extends ParamEncoder{

	public String userid;

    public String invitecode = "";


    @Override
    public HashMap<String, String> getParamsHashMap() {

        HashMap<String, String> params = createBaseParamsHashMap();
        params.put("userid",userid);
        params.put("invitecode",invitecode);
        // The signature is computed after both fields are put, so it covers them; invitecode
        // starts as empty rather than null.
        params.put("signature", computeSigInfo(params).getSignature());
        return params;

    }
    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }
}
