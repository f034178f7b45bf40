/*
 * Holds the product-search filters and turns them into a signed parameter map. getParamsHashMap
 * starts from the base map, adds the paging, location and filter values, then the optional keys,
 * and finally appends the signature computed over everything added before it.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.SigInfo;
import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShoppingListRequestBean extends ParamEncoder {
    public String lat;//纬度
    public String lon;//经度
    public String city_id;//城市ID
    public String q = "";//过滤条件
    public String fw0="";//过滤值
    public String fw="";//过滤值
    /**
     * These ints are sent as text, so the defaults go out as page "1", num "20" and order "1".
     */
    public int page=1;//页码,从１开始
    public int num=20;//获取个数
    public int order=1;//排序

    //======================可选参数===============================
    public String has_price="1";
    public String give_flag;//过滤是否免费的参数标识
    public String wzcategory;//活动筛选标识
    public String onlinepay="1";//过滤是否支持在线支付
    public String brandstreets_id;//商圈筛选标识
    public String bigcategory_id;//大分类筛选标识
    public String smallcategory_id;//小分类筛选标识

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // These keys are always put, even when the value is null, as lat, lon and city_id are
        // unless assigned.
        params.put("city_id", city_id);
        params.put("q", q);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("fw0", fw0);
        params.put("fw", fw);
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("order", String.valueOf(order));

        if(!TextUtils.isEmpty(has_price) ){
            params.put("has_price", has_price);
        }
        if(!TextUtils.isEmpty(give_flag) ){
            params.put("give_flag", give_flag);
        }
        if(!TextUtils.isEmpty(wzcategory) ){
            params.put("wzcategory", wzcategory);
        }
        if(!TextUtils.isEmpty(onlinepay) ){
            params.put("onlinepay", onlinepay);
        }
        if(!TextUtils.isEmpty(brandstreets_id) ){
            params.put("brandstreets_id", brandstreets_id);
        }
        if(!TextUtils.isEmpty(bigcategory_id)  ){
            params.put("bigcategory_id", bigcategory_id);
        }
        if(!TextUtils.isEmpty(smallcategory_id) ){
            params.put("smallcategory_id", smallcategory_id);
        }

        // Signing must come after every other put, since the signature covers only the map as it
        // stands. The signature key is added afterwards, so it is not part of its own input.
        SigInfo signedRequest = computeSigInfo(params);
        params.put("signature", signedRequest.getSignature());
        return params;
    }

    public SignedRequest fillter(){
        return new SignedRequest(true,"","");
    }

}
