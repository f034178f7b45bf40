/*
 * Holds two string values from the auth reply; Serializable so it can be put in an Intent extra.
 */
package com.valvitec.consumer.wallet.bean;

import java.io.Serializable;

/**
 * 绑卡鉴权返回的支付通道凭据，绑卡时原样送回
 */
public class RetInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String bill99token;
	public String externalRefNumber;
}
