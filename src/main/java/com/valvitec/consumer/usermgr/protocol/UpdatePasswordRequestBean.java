/*
 * Holds the user id and the old and new passwords for a password change. fillter checks all three
 * in order, and getParamsHashMap adds the non-null ones before signing.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 修改密码参数
 */
public class UpdatePasswordRequestBean extends ParamEncoder {
    public String userid;
    public String oldpassword;
    public String newpassword;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        // The user id is checked first, so a missing id is reported even when both passwords are
        // also empty.
        if (TextUtils.isEmpty(userid))
            return new SignedRequest(false, "", "缺少用户");
        if (TextUtils.isEmpty(oldpassword))
            return new SignedRequest(false, "", "请输入旧密码");
        if (TextUtils.isEmpty(newpassword))
            return new SignedRequest(false, "", "请输入新密码");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // Each null field is skipped, and computeSigInfo then receives the map holding these
        // fields and the base parameters but no signature key.
        if (userid != null)
            params.put("userid", userid);
        if (oldpassword != null)
            params.put("oldpassword", oldpassword);
        if (newpassword != null)
            params.put("newpassword", newpassword);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
