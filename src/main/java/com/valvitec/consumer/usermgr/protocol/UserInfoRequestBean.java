/*
 * Collects the profile fields to update and turns them into a signed parameter map for the update
 * request.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.SigInfo;
import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class UserInfoRequestBean extends ParamEncoder {

    public String userid;
    public String email;
    public String nickname;
    public String sex;

    public SignedRequest fillter() {

        return new SignedRequest(true, "", "");
    }

    /**
     * Starts from the base parameters and always adds userid and nickname, even when null. Email
     * and sex are added only when non-empty. The signature is computed over the map before the
     * signature key is put, so any entry added after that would not be covered.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        map.put("userid", userid);
        if(!TextUtils.isEmpty(email))
            map.put("email",email);
        if(!TextUtils.isEmpty(sex))
            map.put("sex",sex);
        map.put("nickname",nickname);
        SigInfo signedRequest = computeSigInfo(map);
        map.put("signature", signedRequest.getSignature());
        return map;
    }

    @Override
    public String toString() {
        return "UserInfoRequestBean{" +
                "userid='" + userid + '\'' +
                ", email='" + email + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
