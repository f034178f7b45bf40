/*
 * Holds the search criteria for an in-shop product search and turns them into a signed parameter
 * map. Defaults give page 1, 20 items per page, order "1", fw "" and fw0 "0". fillter names
 * up_shop_id together with a message saying the mall id must not be empty, whereas the other beans
 * here pass empty strings.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SearchMarketProductsRequestBean extends ParamEncoder {
    
    public String lon;
    public String lat;
    public String city_id;
    public int page = 1;
    public int num = 20;
    public String order = "1";
    public String q;
    public String fw = "";
    public String fw0 = "0";
    public String up_shop_id;

    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "up_shop_id", "商场id不能为空");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("lon", lon);
        hashMap.put("lat", lat);
        hashMap.put("fw", fw);
        hashMap.put("fw0", fw0);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("num", String.valueOf(num));
        hashMap.put("q", q);
        hashMap.put("order", order);
        hashMap.put("city_id", city_id);
        // TextUtils.isEmpty treats both null and "" as empty, so up_shop_id is left out of the
        // map, and out of the signature, unless it has content.
        if(!TextUtils.isEmpty(up_shop_id)){
            hashMap.put("up_shop_id", up_shop_id);
        }
        // The signature is computed last over every parameter above, so it is not part of its own
        // input.
        hashMap.put("signature", computeSigInfo(hashMap).getSignature());
        return hashMap;
    }
}
