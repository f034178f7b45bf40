package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 邀请码检查返回
 */
public class InvitationRegisterR extends BaseResponse {
}
