/*
 * Gson target for one page of balance entries; totalpage is kept as a string.
 */
package com.valvitec.consumer.wallet.bean;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 余额明细（分页）
 */
public class BillListR extends BaseResponse {
	public List<BillListInfoBean> datalist;
	public String totalpage;
}
