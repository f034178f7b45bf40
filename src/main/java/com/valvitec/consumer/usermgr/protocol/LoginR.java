/*
 * Login reply: Gson fills userinfo from the JSON key of the same name and leaves it null when that
 * key is absent.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.usermgr.bean.UserInfo;

/**
 * 登录返回：用户资料（含token）
 */
public class LoginR extends BaseResponse {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
