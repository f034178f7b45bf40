/*
 * Adds the code's validity time to BaseResponse's code and msg; it is kept as text and is null
 * when absent.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 获取验证码返回：验证码有效时间（秒）
 */
public class GetCheckCodeR extends BaseResponse {
    private String validitytime;

    public String getValiditytime() {
        return validitytime;
    }
}
