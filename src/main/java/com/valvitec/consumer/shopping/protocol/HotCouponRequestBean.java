/*
 * Signed parameters for the hot coupon request: only ParamEncoder's base entries plus a signature
 * computed over them.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class HotCouponRequestBean extends ParamEncoder{

    /**
     * @see com.valvitec.shop.ParamEncoder#getParamsHashMap()
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();

        map.put("signature", computeSigInfo(map).getSignature());
        return map;
    }

    /**
     * @see com.valvitec.shop.ParamEncoder#fillter()
     */
    @Override
    public SignedRequest fillter() {
        // Passes an empty field name and message, as the other beans without required fields do.
        return new SignedRequest(true, "","");
    }

}
