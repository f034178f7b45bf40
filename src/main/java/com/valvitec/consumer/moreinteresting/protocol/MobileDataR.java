/*
 * Gson target for the mobile data reply: a detail text, isptype, province name and MobileData
 * product list, on top of the fields inherited from BaseResponse.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.consumer.moreinteresting.bean.MobileData;
import com.valvitec.shop.BaseResponse;

import java.util.List;

public class MobileDataR extends BaseResponse
{
	private String detail;
	private String isptype;
	/**
	 * Stays null, not empty, when the reply has no productlist key, so check it before iterating.
	 */
	private List<MobileData> productlist;
	private String provincename;

	public String getDetail()
	{
		return detail;
	}

	public String getIsptype()
	{
		return isptype;
	}

	public List<MobileData> getProductlist()
	{
		return productlist;
	}

	public String getProvincename()
	{
		return provincename;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	public void setIsptype(String isptype)
	{
		this.isptype = isptype;
	}

	public void setProductlist(List<MobileData> productlist)
	{
		this.productlist = productlist;
	}

	public void setProvincename(String provincename)
	{
		this.provincename = provincename;
	}

}
