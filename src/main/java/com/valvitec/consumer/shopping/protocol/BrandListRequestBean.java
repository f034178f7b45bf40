/*
 * Builds the signed parameter map for a brand list query. It holds ParamEncoder's base entries,
 * userid when non-empty, then city_id, page and num. A signature over all of them is added last.
 */
package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class BrandListRequestBean extends ParamEncoder{

    public String userid;
    public String city_id;
    public String page;
    public String num;
    
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        if (!TextUtils.isEmpty(userid))
            map.put("userid", userid);
        
        map.put("city_id", city_id);
        map.put("page", page);
        map.put("num", num);
        // Keep this as the final put so computeSigInfo receives every other entry; city_id, page
        // and num are put even when null.
        map.put("signature", computeSigInfo(map).getSignature());
        return map;
    }

    /**
     * @see com.valvitec.shop.ParamEncoder#fillter()
     */
    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "","");
    }

}
