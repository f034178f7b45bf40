/*
 * Serializable holder for one bound card in the card list, with read-only getters and a static
 * helper that trims a card number to its tail.
 */
package com.valvitec.consumer.wallet.bean;

import java.io.Serializable;

/**
 * 绑定的一张银行卡
 */
public class BankcardInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardno;
	private String bankheadname;
	private String banktypename;
	private String bank_logo_url;
	private String head_img_url;

	/**
	 * 卡号的后四位；不足四位时为整个卡号，null为""
	 */
	public static String getLast4String(String cardNo) {
		if (cardNo == null)
			return "";
		// For example, "6222021234" gives "1234", while "123" is returned whole.
		return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
	}

	public String getCardno() {
		return cardno;
	}

	public String getBankheadname() {
		return bankheadname;
	}

	public String getBanktypename() {
		return banktypename;
	}

	public String getBank_logo_url() {
		return bank_logo_url;
	}

	public String getHead_img_url() {
		return head_img_url;
	}
}
