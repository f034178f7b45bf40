package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 修改/找回密码返回：code为1表示成功，msg为提示信息
 */
public class ForgetPasswordR extends BaseResponse {
}
