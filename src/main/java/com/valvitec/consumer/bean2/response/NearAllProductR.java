package com.valvitec.consumer.bean2.response;

/**
 * 附近商品列表返回：商品列表和总页数
 */
public class NearAllProductR extends CommonResponse<NearAllProductBean> {
}
