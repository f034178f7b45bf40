package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 发表点评的返回
 */
public class SubmitCommentR extends BaseResponse {
}
