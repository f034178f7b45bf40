/*
 * Register reply: Gson fills userinfo and token by matching JSON keys to these field names, and
 * leaves either one null when its key is missing.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.usermgr.bean.UserInfo;

/**
 * 注册返回：用户资料和token
 */
public class RegisterR extends BaseResponse {
    private UserInfo userinfo;
    private String token;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public String getToken() {
        return token;
    }
}
