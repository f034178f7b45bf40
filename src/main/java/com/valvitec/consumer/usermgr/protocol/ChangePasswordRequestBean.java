/*
 * Validates and signs the password reset parameters: fillter reports the first missing field, and
 * getParamsHashMap adds only non-null fields before signing.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 找回密码参数
 */
public class ChangePasswordRequestBean extends ParamEncoder {
    public String mobile;
    public String newpassword;
    public String captcha;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        // Checked in the order mobile, password, captcha; with mobile set and the other two empty,
        // the password prompt is returned.
        if (TextUtils.isEmpty(mobile))
            return new SignedRequest(false, "", "请输入手机号");
        if (TextUtils.isEmpty(newpassword))
            return new SignedRequest(false, "", "请输入密码");
        if (TextUtils.isEmpty(captcha))
            return new SignedRequest(false, "", "请输入验证码");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // Null fields are left out entirely, while empty strings pass through here and are caught
        // only by fillter.
        if (mobile != null)
            params.put("mobile", mobile);
        if (newpassword != null)
            params.put("newpassword", newpassword);
        if (captcha != null)
            params.put("captcha", captcha);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
