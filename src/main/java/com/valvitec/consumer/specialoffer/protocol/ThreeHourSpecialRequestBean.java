/*
 * Holds the search parameters with their defaults and turns them into a signed string map.
 * getParamsHashMap starts from the base map of ParamEncoder, adds each field as a string, then
 * computes a signature over the filled map and stores it under "signature". Because the signature
 * is taken last, any parameter put in after it would not be covered.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ThreeHourSpecialRequestBean extends ParamEncoder {

    public String  fw0="0";
    public String  fw="5000";
    /**
     * lon and lat have no default and go into the map as null unless set before getParamsHashMap.
     */
    public String  lon;
    public String  lat;
    public int  page=1;
    public int  num =20;
    public String bigtypeid ="";
    public String order ="1";
    public String smalltypeid ="";
    public String   coupon="2";
    public String  	q ="";
    public String	city_id="";
    public String onlinepay="1";

    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();

        params.put("lon", lon);
        params.put("lat", lat);
        params.put("fw", fw);
        params.put("fw0", fw0);
        // Integer fields are turned into decimal strings, so page 1 is sent as "1".
        params.put("page", page + "");
        params.put("num", num + "");
        params.put("bigtypeid", bigtypeid);
        params.put("order", order);
        params.put("smalltypeid", smalltypeid);
        params.put("coupon", coupon);
        params.put("q", q);
        params.put("city_id", city_id);
        params.put("onlinepay", onlinepay);

        // Signs everything added above, including the base parameters.
        SigInfo signatureInfo = computeSigInfo(params);
        String signature = signatureInfo.getSignature();
        params.put("signature", signature);

        return params;
    }
}
