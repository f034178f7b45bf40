package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 转赠白拿币的结果
 */
public class GiveToChangeR extends BaseResponse {
	/** 转赠后自己剩余的白拿币 */
	public String total_give_money;
}
