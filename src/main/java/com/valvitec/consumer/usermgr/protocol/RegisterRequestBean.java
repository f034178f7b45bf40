/*
 * Carries the registration fields for both register endpoints. fillter requires mobile, password
 * and verifycode, while getParamsHashMap adds every non-null field to the base parameters and then
 * signs the map.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 注册参数
 */
public class RegisterRequestBean extends ParamEncoder {
    public String mobile;
    public String password;
    public String verifycode;
    public String deviceid;
    public String marketname;
    public String invitecode;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        // Checked in this order, so with mobile empty and verifycode empty only the phone-number
        // prompt is returned.
        if (TextUtils.isEmpty(mobile))
            return new SignedRequest(false, "", "请输入手机号");
        if (TextUtils.isEmpty(password))
            return new SignedRequest(false, "", "请输入密码");
        if (TextUtils.isEmpty(verifycode))
            return new SignedRequest(false, "", "请输入验证码");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        if (mobile != null)
            params.put("mobile", mobile);
        if (password != null)
            params.put("password", password);
        if (verifycode != null)
            params.put("verifycode", verifycode);
        // deviceid, marketname and invitecode are optional: fillter ignores them, and each is sent
        // only when non-null, whichever endpoint RegisterRequest picks.
        if (deviceid != null)
            params.put("deviceid", deviceid);
        if (marketname != null)
            params.put("marketname", marketname);
        if (invitecode != null)
            params.put("invitecode", invitecode);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
