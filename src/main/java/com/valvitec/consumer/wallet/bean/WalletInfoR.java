package com.valvitec.consumer.wallet.bean;

import com.valvitec.shop.BaseResponse;

/**
 * 我的钱包信息
 */
public class WalletInfoR extends BaseResponse {
	/** 可用余额（分） */
	public String vaildmoney;
	/** 是否已设置支付密码 */
	public String passwordflag;
	/** 白拿币（分） */
	public String givemoney;
	/** 绑定银行卡数 */
	public String cardcount;
	/** 优惠券数 */
	public String couponcount;
	/** 红包数 */
	public String redpapercount;
	/** 账户状态：2为锁定 */
	public String status;
	/** 1为可提现 */
	public String iswithdraw;
	/** 实名（加密） */
	public String customer_name;
	/** 身份证号（加密） */
	public String identity_card;
}
