package com.valvitec.consumer.nearby.qrcord.protocol;

import com.valvitec.a.shop.ParamEncoder;
import com.valvitec.a.shop.SignedRequest;

import java.util.HashMap;

/**
 *二维码关注商家参数构造器
 */
public class AutomaticFocusParams extends ParamEncoder {
    public String qrcode;
    public String userId;

    @Override public SignedRequest buildSignatureInfo() {
        SignedRequest sigInfo = new SignedRequest(true, "", "");
        return sigInfo;
    }

    @Override public HashMap<String, String> buildRequestParams() {
        HashMap<String, String> hm = createBaseParamsHashMap();
        hm.put("qrcode", qrcode);
        hm.put("userid", userId);
        SignedRequest signedReq = computeSigInfo(hm);
        hm.put("signature", signedReq.getSignature());
        return hm;
    }
}
