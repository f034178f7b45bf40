package com.valvitec.consumer.bean2.response;

/**
 * 商家热词返回：热词分组列表
 */
public class HotWordR extends CommonResponse<ShopHotwordBean> {
}
