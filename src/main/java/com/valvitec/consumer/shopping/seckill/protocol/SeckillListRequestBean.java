/*
 * Supplies the signed parameters for the spike-list query: ParamEncoder's base map plus timeid,
 * lat and lon. A signature computed over that map is then added to it.
 */
package com.valvitec.consumer.shopping.seckill.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SeckillListRequestBean extends ParamEncoder {

    public String timeid;
    
    public String lat;
    public String lon;
    
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
       
    	// timeid is omitted when null or empty, while lat and lon are put in even when null.
    	if(!TextUtils.isEmpty(timeid)) {
    		hashMap.put("timeid", timeid);
        }
    	hashMap.put("lat", lat);
        hashMap.put("lon", lon);
    	
        // The signature is computed before its own key exists, so it covers every other entry.
        hashMap.put("signature", computeSigInfo(hashMap).getSignature());

        return hashMap;
    }

    public SignedRequest fillter() {
        SignedRequest s = new SignedRequest(true, "", "");
        return s;
    }

    public SeckillListRequestBean() {
        super();
    }
}
