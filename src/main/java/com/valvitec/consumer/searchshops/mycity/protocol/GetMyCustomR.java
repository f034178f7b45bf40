/*
 * Gson target for the get-my-custom reply: the user's saved addresses, the user's own keywords and
 * the public keywords, along with the code and message from BaseResponse. A list missing from the
 * JSON stays null, so callers check before use.
 */
package com.valvitec.consumer.searchshops.mycity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;

import java.util.List;

public class GetMyCustomR extends BaseResponse {

	private List<AddressInfo> myaddress;
	private List<String> mykeysword ;
	private List<String> publickeywords ;
	
	
	public List<AddressInfo> getMyaddress()
	{
		return myaddress;
	}
	public List<String> getMykeysword()
	{
		return mykeysword;
	}
	public List<String> getPublickeywords()
	{
		return publickeywords;
	}
	public void setMyaddress(List<AddressInfo> myaddress)
	{
		this.myaddress = myaddress;
	}
	public void setMykeysword(List<String> mykeysword)
	{
		this.mykeysword = mykeysword;
	}
	public void setPublickeywords(List<String> publickeywords)
	{
		this.publickeywords = publickeywords;
	}
	
	
}
