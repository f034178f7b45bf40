/*
 * Holds the coupon, shop and user ids for ReceiveRequest and turns them into the signed parameter
 * map that it serialises to JSON and logs.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;
import com.valvitec.shop.SigInfo;

public class ReceiveRequestBean extends ParamEncoder
{

    public String couponid;

    public String couponcode;

    public String shopid;

    public String userid;

    public SignedRequest fillter()
    {
        SignedRequest request = new SignedRequest(true, "", "");
        return request;
    }

    public HashMap<String, String> getParamsHashMap()
    {

        HashMap<String, String> params = createBaseParamsHashMap();

        params.put("couponid", couponid);
        params.put("couponcode", couponcode);
        params.put("shopid", shopid);
        params.put("userid", userid);

        // Signing happens after all four fields are put, and the signature is added last. Null
        // fields are still put, since HashMap accepts null values.
        SigInfo sigInfo = computeSigInfo(params);

        String sign = sigInfo.getSignature();

        params.put("signature", sign);

        return params;
    }


}
