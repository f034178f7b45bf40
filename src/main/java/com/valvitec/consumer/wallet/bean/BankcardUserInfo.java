/*
 * Collects the card number, phone, holder name, ID number and issuing bank entered while binding a
 * card; all fields are public so each step can fill them.
 */
package com.valvitec.consumer.wallet.bean;

import java.io.Serializable;

/**
 * 绑卡时填写的持卡人信息，在绑卡各页面间传递
 */
public class BankcardUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 银行卡号 */
	public String bankcardcode;
	/** 预留手机号 */
	public String bankcardPhone;
	/** 持卡人姓名 */
	public String bankcardUsername;
	/** 身份证号 */
	public String idCardNum;
	/** 卡所属银行 */
	public CardtypeInfo cardtypeInfo;

	/**
	 * Also the payload type of GetBankcardInfoR.
	 */
	public static class CardtypeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String bankheadname;
		public String bankId;
	}
}
