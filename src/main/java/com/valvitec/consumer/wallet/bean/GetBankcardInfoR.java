package com.valvitec.consumer.wallet.bean;

import com.valvitec.shop.BaseResponse;

/**
 * 按卡号查询银行卡所属银行的结果
 */
public class GetBankcardInfoR extends BaseResponse {
	/** 卡号所属的银行 */
	public BankcardUserInfo.CardtypeInfo cardtypeInfo;
}
