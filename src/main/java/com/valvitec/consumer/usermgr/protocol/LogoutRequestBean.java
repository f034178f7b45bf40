/*
 * Logout parameters: fillter always passes, and getParamsHashMap signs just the entries from
 * createBaseParamsHashMap.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 退出登录参数（只有公共参数）
 */
public class LogoutRequestBean extends ParamEncoder {

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // The signature is computed before its own key is added, so computeSigInfo receives only
        // the base entries.
        HashMap<String, String> params = createBaseParamsHashMap();
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
