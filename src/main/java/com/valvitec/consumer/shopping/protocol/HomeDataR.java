package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 首页数据返回，只用其code/msg判断成败，数据本身以JSON文本交给页面解析
 */
public class HomeDataR extends BaseResponse {
}
