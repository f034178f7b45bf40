/*
 * Gson target for the mobile flow data reply: a detail text, isptype, province name and a
 * MobileFlowData product list, on top of the fields inherited from BaseResponse.
 */
package com.valvitec.consumer.moreinteresting.protocol;

import com.valvitec.consumer.moreinteresting.bean.MobileFlowData;
import com.valvitec.shop.BaseResponse;

import java.util.List;

public class MobileFlowDataR extends BaseResponse
{
	private String detail;
	private String isptype;
	/**
	 * Stays null when the reply lacks productlist; callers must null-check before use.
	 */
	private List<MobileFlowData> productlist;
	private String provincename;

	public String getDetail()
	{
		return detail;
	}

	public String getIsptype()
	{
		return isptype;
	}

	public List<MobileFlowData> getProductlist()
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

	public void setProductlist(List<MobileFlowData> productlist)
	{
		this.productlist = productlist;
	}

	public void setProvincename(String provincename)
	{
		this.provincename = provincename;
	}
}
