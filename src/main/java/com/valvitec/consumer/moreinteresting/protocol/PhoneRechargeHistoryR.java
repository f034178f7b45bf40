/*
 * Gson target for one page of recharge orders: totalpage and the order list, on top of the fields
 * inherited from BaseResponse.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;
import com.valvitec.shop.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeHistoryR extends BaseResponse
{
	private int totalpage;

	/**
	 * Starts as an empty list, so a reply without an orderlist key yields an empty page rather
	 * than null.
	 */
	private List<PhoneRechargeHistoryBean> orderlist = new ArrayList<PhoneRechargeHistoryBean>();

	public List<PhoneRechargeHistoryBean> getOrderlist()
	{
		return orderlist;
	}

	public int getTotalpage()
	{
		return totalpage;
	}

	public void setOrderlist(List<PhoneRechargeHistoryBean> orderlist)
	{
		this.orderlist = orderlist;
	}

	public void setTotalpage(int totalpage)
	{
		this.totalpage = totalpage;
	}

}
