package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 订单列表返回（结果码和消息）
 */
public class DingdanlistR extends BaseResponse {
}
