package com.valvitec.consumer.searchshops.mycity.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 设置常设关键词的响应
 * 
 * */
public class SetMyCustomR extends BaseResponse {
	
}
