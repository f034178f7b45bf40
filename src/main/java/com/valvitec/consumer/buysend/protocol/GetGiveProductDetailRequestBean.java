/*
 * Turns the gift product id into the signed parameter map that the request uses for both its body
 * and its log line.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GetGiveProductDetailRequestBean extends ParamEncoder {

    public String give_product_id;

    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    /*
     *  give_product_id:赠品ID
        signature：签名
     */

    public HashMap<String, String> getParamsHashMap() {

        HashMap<String, String> map = createBaseParamsHashMap();

        map.put("give_product_id", this.give_product_id);
        // The signature is computed before it is put, so it covers the base parameters and the id
        // but not itself.
        SigInfo signobj = computeSigInfo(map);
        map.put("signature", signobj.getSignature());

        return map;

    }

}
