/*
 * Gson target for the searchshops reply of ShopDirectSellingRequest: BaseResponse's code and
 * message, plus the shop list, the server's current time and the page count.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class ShopDirectSellingR extends BaseResponse
{

	private List<NearbyShopBean> datalist;
	
	private String curr_time;
	
	/**
	 * Kept as the text that was sent, so a caller paging through results must parse it.
	 */
	private String total_page;

	public String getCurr_time()
	{
		return curr_time;
	}

	public List<NearbyShopBean> getDatalist()
	{
		return datalist;
	}

	public String getTotal_page()
	{
		return total_page;
	}

	public void setCurr_time(String curr_time)
	{
		this.curr_time = curr_time;
	}

	public void setDatalist(List<NearbyShopBean> datalist)
	{
		this.datalist = datalist;
	}

	public void setTotal_page(String total_page)
	{
		this.total_page = total_page;
	}
	

	
	
}
