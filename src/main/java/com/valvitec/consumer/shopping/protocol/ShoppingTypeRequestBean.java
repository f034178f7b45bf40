/*
 * Builds the signed parameter map for the activity list from location, paging and an optional user
 * id.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.SigInfo;
import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShoppingTypeRequestBean extends ParamEncoder {
    public String lat;//纬度
    public String lon;//经度
    public String city_id;//城市ID
    /**
     * page and num have no defaults, so they are sent as "0" unless assigned.
     */
    public int page;//页码
    public int num;//获取个数
    public String userid;//用户id

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // userid is left out when null or empty; the other keys are always put.
        if(!TextUtils.isEmpty(userid)){
            params.put("userid", userid);
        }
        params.put("city_id", city_id);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));

        // Signed after all other keys are in; the signature is then added under its own key.
        SigInfo signedRequest = computeSigInfo(params);
        params.put("signature", signedRequest.getSignature());
        return params;
    }

    public SignedRequest fillter(){
        return new SignedRequest(true,"","");
    }

}
