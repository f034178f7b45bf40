/*
 * Builds the parameters for the scanned-code request: the base entries from ParamEncoder plus
 * qrcode and userid, with a signature computed over that map. fillter reports that a signature is
 * needed, and CaptureActivity checks that before sending.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 *二维码关注商家参数构造器
 */
public class AutomaticFocusParams extends ParamEncoder {
    public String qrcode;
    public String userId;

    @Override public SignedRequest fillter() {
        SignedRequest sigInfo = new SignedRequest(true, "", "");
        return sigInfo;
    }

    @Override public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hm = createBaseParamsHashMap();
        hm.put("qrcode", qrcode);
        hm.put("userid", userId);
        // The signature is computed before it is added, so it covers only the base entries, qrcode
        // and userid. Each call rebuilds and re-signs the map.
        SigInfo signedReq = computeSigInfo(hm);
        hm.put("signature", signedReq.getSignature());
        return hm;
    }
}
