/*
 * Parses the add-to-cart reply: a code of "0" is kept as failure together with the server's msg,
 * and any other code becomes 1. The boolean from parse only says whether the JSON could be read,
 * so callers check getCode for the outcome.
 */
package com.valvitec.consumer.protocol.shoppingcartandbuy;

import com.valvitec.consumer.http.protocol.parseresponse.ResponseParseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AddcartResponse extends ResponseParseBase
{
	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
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
				msg = jo.getString("msg");
				code = 0;
			}
			else
			{
				code = 1;
			}	
			
		} 
		catch (JSONException e)
		{
			// Unreadable JSON is reported like a server failure: code 0 with a fixed retry
			// message.
			code = 0;
			msg = "添加购物车失败，请重试";
			bRetFlag = false;
			e.printStackTrace();
		}

		return bRetFlag;
	}

	int code;
	String msg;
}
