/*
 * Parameters for the hot-city request: just the base parameters, with nothing extra. fillter marks
 * the request as needing a signature, with two empty strings.
 */
package com.valvitec.consumer.city.hotcitys.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 获取热门城市列表
 */
public class HotCityRequestBean extends ParamEncoder {

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> parmap = createBaseParamsHashMap();

        return parmap;
    }

    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

}
