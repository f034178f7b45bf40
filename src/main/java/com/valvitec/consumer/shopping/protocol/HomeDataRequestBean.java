/*
 * Builds the signed parameters for the home-page query used by HomeDataRequest. It holds the base
 * entries, userid only when non-empty, then city_id, lat and lon. A signature computed over the
 * map is added last.
 */
package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class HomeDataRequestBean extends ParamEncoder{

    /**
     * Defaults to empty, so city_id is never null unless reassigned; lat and lon are put even when
     * null.
     */
    public String city_id = "";
    public String userid;
    public String lat;
    public String lon;
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        if (!TextUtils.isEmpty(userid))
            map.put("userid", userid);
        
        map.put("city_id", city_id);
        map.put("lat", lat);
        map.put("lon", lon);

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
