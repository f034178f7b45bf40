package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 修改密码返回
 */
public class UpdatePasswordR extends BaseResponse {
}
