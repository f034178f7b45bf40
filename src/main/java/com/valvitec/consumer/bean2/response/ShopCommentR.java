package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 店铺点评的返回（旧版，只读公共部分）
 */
public class ShopCommentR extends BaseResponse {
}
