/*
 * Gson target for the reply to SpecialIndexRequest: BaseResponse's code and message, plus the two
 * flags is3hours and isshop, kept as strings exactly as sent.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.BaseResponse;

public class SpecialIndexR extends BaseResponse
{

	private String is3hours;
	
	private String isshop;

	public String getIs3hours()
	{
		return is3hours;
	}

	public String getIsshop()
	{
		return isshop;
	}

	public void setIs3hours(String is3hours)
	{
		this.is3hours = is3hours;
	}

	public void setIsshop(String isshop)
	{
		this.isshop = isshop;
	}

	@Override
	public String toString()
	{
		return "SpecialResultBean [is3hours=" + is3hours + ", isshop=" + isshop
				+ "]";
	}
	
}
