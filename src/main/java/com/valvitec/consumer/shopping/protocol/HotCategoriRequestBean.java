/*
 * Builds signed parameters for the hot category request, adding userid and city_id only when
 * non-empty and putting the signature last.
 */
package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class HotCategoriRequestBean extends ParamEncoder {


    public String userid;
    public String city_id;
    /**
     * @see com.valvitec.shop.ParamEncoder#getParamsHashMap()
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        if (!TextUtils.isEmpty(userid))
            map.put("userid", userid);
        
        if (!TextUtils.isEmpty(city_id))
            map.put("city_id", city_id);
        map.put("signature", computeSigInfo(map).getSignature());
        return map;
    }

    /**
     * @see com.valvitec.shop.ParamEncoder#fillter()
     */
    @Override
    public SignedRequest fillter() {
        // Unlike the other beans, names city_id and a message that it must not be empty, while
        // getParamsHashMap leaves city_id out of the map when it is empty.
        return new SignedRequest(true, "city_id","城市id不能为空");
    }
}
