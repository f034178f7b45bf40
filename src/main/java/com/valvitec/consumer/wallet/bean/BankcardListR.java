package com.valvitec.consumer.wallet.bean;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BankcardListR extends BaseResponse {
	/** 已绑定的银行卡 */
	public List<BankcardInfo> cardlist;
}
