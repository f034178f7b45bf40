package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.a.g.d;
import com.valvitec.a.g.e;

import java.util.HashMap;

public class RegistedGetWzMoneyRequestBean extends e{

	public String userid;

    public String invitecode = "";


    @Override
    public HashMap<String, String> getParamsHashMap() {

        HashMap<String, String> params = createBaseParamsHashMap();
        params.put("userid",userid);
        params.put("invitecode",invitecode);
        // Must follow both puts so the signature covers userid and invitecode; the signature is
        // not yet in the map when computed.
        params.put("signature", computeSigInfo(params).a());
        return params;

    }
    @Override
    public d fillter() {
        return new d(true, "", "");
    }
}
