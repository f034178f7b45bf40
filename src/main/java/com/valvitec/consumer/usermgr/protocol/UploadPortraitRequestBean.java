/*
 * Upload parameters hold only userid, which fillter requires. getParamsHashMap signs it with the
 * base parameters, and UploadPortraitRequest writes each map entry as a form field.
 */
package com.valvitec.consumer.usermgr.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 上传头像参数
 */
public class UploadPortraitRequestBean extends ParamEncoder {
    public String userid;

    /**
     * 参数不合法时needSign为false，body为提示信息
     */
    @Override
    public SignedRequest fillter() {
        if (TextUtils.isEmpty(userid))
            return new SignedRequest(false, "", "缺少用户");
        return new SignedRequest(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        // A null userid is skipped, so the form then carries no userid part.
        if (userid != null)
            params.put("userid", userid);
        // 签名最后加入
        params.put("signature", computeSigInfo(params).getSignature());
        return params;
    }
}
