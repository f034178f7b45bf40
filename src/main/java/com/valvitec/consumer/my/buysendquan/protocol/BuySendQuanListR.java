/*
 * One page of coupons, plus totalpage, which the list fragment compares with its page counter.
 */
package com.valvitec.consumer.my.buysendquan.protocol;

import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.shop.BaseResponse;

import java.util.List;

public class BuySendQuanListR extends BaseResponse {

	public List<BuySQuanBean> datalist;
	public int totalpage;
}
