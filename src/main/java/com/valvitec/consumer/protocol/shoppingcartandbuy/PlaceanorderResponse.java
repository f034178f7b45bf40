/*
 * Parses the place-order reply into a code plus either the server message or the trade number,
 * address id and callback URL. Code "0" means failure; any other value counts as success, and
 * those three keys are then required.
 */
package com.valvitec.consumer.protocol.shoppingcartandbuy;

import com.valvitec.consumer.http.protocol.parseresponse.ResponseParseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceanorderResponse extends ResponseParseBase
{
	public int getCode()
	{
		return nCode;
	}
	
	public String getMsg()
	{
		return strMsg;
	}
	
	public String getOrderID()
	{
		return strOrderID;
	}
	
	public String getAddressID()
	{
		return strAddressID;
	}

	public String getCallbackurl() {
		return callbackurl;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	@Override
	public boolean parse(String strRespond)
	{
		boolean bRetFlag = true;
		
		try
		{
			JSONObject jo = new JSONObject(strRespond);
			
			if (jo.getString("code").equals("0"))
			{
				strMsg = jo.getString("msg");
				nCode = 0;
			}
			else
			{
				// If a later key is missing, the catch sets nCode to 0, but strOrderID may already
				// hold the tradeno read here.
				strOrderID = jo.getString("tradeno");
				strAddressID = jo.getString("addressid");
				callbackurl = jo.getString("callbackurl");
				nCode = 1; 
			}
			
		} 
		catch (JSONException e)
		{
			nCode = 0;
			strMsg = "下单失败，请重试";
			bRetFlag = false;
			e.printStackTrace();
		}
		
		return bRetFlag;
	}	
	
	private int nCode = 0;
	private String strMsg;
	private String strAddressID;
	private String	strOrderID;
	private String callbackurl ;
}
