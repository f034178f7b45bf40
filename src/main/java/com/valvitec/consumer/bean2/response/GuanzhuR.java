package com.valvitec.consumer.bean2.response;

/**
 * 关注的商户列表返回
 */
public class GuanzhuR extends CommonResponse<GuanzhuBean> {
}
