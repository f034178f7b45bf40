/*
 * Holds the phone number for a verification-code request: fillter checks that it is present, and
 * getParamsHashMap adds it to the base parameters and then signs the whole map.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 获取验证码参数
 */
public class GetCheckCodeRequestBean extends ParamEncoder {
    public String mobile;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        if (TextUtils.isEmpty(mobile))
            return new SignedRequest(false, "", "请输入手机号");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // A null number is left out of the map and so out of the signature input, but an empty
        // string is still sent.
        if (mobile != null)
            params.put("mobile", mobile);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
