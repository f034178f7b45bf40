/*
 * Holds the invitation code: fillter rejects it when empty, and getParamsHashMap adds it to the
 * base parameters and then signs the map with computeSigInfo.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 注册邀请码参数
 */
public class InvitationRegisterRequestBean extends ParamEncoder {
    public String invitecode;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        if (TextUtils.isEmpty(invitecode))
            return new SignedRequest(false, "", "请输入邀请码");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // computeSigInfo sees this map before a signature key exists, so the signature is computed
        // over the invite code and base parameters only.
        HashMap<String, String> params = createBaseParamsHashMap();
        if (invitecode != null)
            params.put("invitecode", invitecode);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
