/*
 * Parameter set for the shop-code lookup: the base parameters plus wzcode, with a signature
 * computed over that map.
 */
package com.valvitec.consumer.nearby.selectpayment.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 根据wzcode获取商家信息
 *
 */
public class GetShopInfoRequstBean extends ParamEncoder {

    public String wzcode;

    @Override
    public SignedRequest fillter() {

        return new SignedRequest(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> m = createBaseParamsHashMap();
        m.put("wzcode", wzcode);
        // The signature is computed from the map before its own key is added, so it covers the
        // base parameters and wzcode but not itself.
        m.put("signature", this.computeSigInfo(m).getSignature());
        return m;
    }

}
