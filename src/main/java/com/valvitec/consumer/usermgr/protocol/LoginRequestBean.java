/*
 * Carries the username and password for login. fillter rejects the first empty one, and
 * getParamsHashMap adds the non-null ones to the base parameters before signing.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 登录参数
 */
public class LoginRequestBean extends ParamEncoder {
    public String username;
    public String password;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        // Checks run in order, so with both fields empty only the phone-number prompt is returned.
        if (TextUtils.isEmpty(username))
            return new SignedRequest(false, "", "请输入手机号");
        if (TextUtils.isEmpty(password))
            return new SignedRequest(false, "", "请输入密码");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // Null fields are skipped and are therefore absent from the signature input as well as the
        // body.
        if (username != null)
            params.put("username", username);
        if (password != null)
            params.put("password", password);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
