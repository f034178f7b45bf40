/*
 * One entry of the balance history, filled by Gson from the bill list reply; the amount stays a
 * string.
 */
package com.valvitec.consumer.wallet.bean;

import java.io.Serializable;

/**
 * 余额明细的一条
 */
public class BillListInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 类型名 */
	public String wztypename;
	public String created_at;
	/** 收入或支出 */
	public int inouttype;
	/** 金额（分） */
	public String billmoney;
}
