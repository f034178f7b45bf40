/*
 * Turns the shop-search filters into a signed parameter map, with every key always put.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SpecialOfferRequestBean extends ParamEncoder{
    public String lon;//经度
    public String lat;//纬度
    /**
     * Defaults are sent as given: fw0 "0", page "1", num "20", order "1", coupon "1", and empty
     * strings for the type ids, search text and city.
     */
    public String fw0="0";//过滤值
    public String fw="";//过滤标识
    public int page=1;//页码,从1开始
    public int num=20;//每页显示个数
    public String bigtypeid="";//所属大类id
    public String order="1";//排序
    public String smalltypeid="";//所属小类id
    public String coupon="1";
    public String q="";//搜索文字
    public String city_id="";//城市ID

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // lon and lat have no default, so they go in as null values unless assigned.
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("fw", fw);
        params.put("fw0", fw0);
        // String concatenation turns the ints into text; for example, page 1 becomes "1".
        params.put("page", ""+page);
        params.put("num", ""+num);
        params.put("bigtypeid", bigtypeid);
        params.put("order", order);
        params.put("smalltypeid", smalltypeid);
        params.put("coupon", coupon);
        params.put("q", q);
        params.put("city_id", city_id);

        // Signed after the base keys and all twelve filter keys are in; the signature is not part
        // of its own input.
        SigInfo signedRequest = computeSigInfo(params);
        params.put("signature", signedRequest.getSignature());
        return params;
    }

    public SignedRequest fillter(){
        return new SignedRequest(true,"","");
    }

}
