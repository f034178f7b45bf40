/*
 * Holds the app version-check reply and offers two ways to read it. parse uses org.json to check
 * the reply and copy four top-level strings into this object, reporting success as a boolean.
 * parse2 instead builds a whole new bean with fastjson, which also fills versioninfo, and
 * publishes its download address to Constant.uri. parse never sets anonymouspermit or versioninfo,
 * so after it they keep their earlier values, "1" and null by default.
 */
package com.valvitec.consumer.protocol;

import com.alibaba.fastjson.JSON;
import com.valvitec.consumer.http.protocol.parseresponse.ResponseParseBase;
import com.valvitec.consumer.util.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVerUpdateResponse extends ResponseParseBase
{
	private String															registermustinvited;
	private String															openinfo;
	private String															restseconds;
    private String                                                          adv_url;
    private String                                                          anonymouspermit = "1";
	
	private Versioninfo			                                            versioninfo;
	
	public void setVersioninfo(Versioninfo versioninfo) 
	{
		this.versioninfo = versioninfo;
	}
	
	public Versioninfo getVersioninfo() 
	{
		return versioninfo;
	}

    public String getRegistermustinvited()
    {
        return registermustinvited;
    }

    public void setRegistermustinvited(String registermustinvited)
    {
        this.registermustinvited = registermustinvited;
    }

    public String getOpeninfo()
    {
        return openinfo;
    }

    public void setOpeninfo(String openinfo)
    {
        this.openinfo = openinfo;
    }

    public String getRestseconds()
    {
        return restseconds;
    }

    public void setRestseconds(String restseconds)
    {
        this.restseconds = restseconds;
    }

    public String getAdv_url()
    {
        return adv_url;
    }

    public void setAdv_url(String adv_url)
    {
        this.adv_url = adv_url;
    }

    public String getAnonymouspermit()
    {
        return anonymouspermit;
    }

    public void setAnonymouspermit(String anonymouspermit)
    {
        this.anonymouspermit = anonymouspermit;
    }

    @Override
    public boolean parse(String strRespond)
	{
		boolean bRetFlag = true;
		
		try
		{
			JSONObject jo2 = new JSONObject(strRespond);
			
			if (jo2.getInt("code") != 1)
			{
				bRetFlag = false;
				
			}
			else
			{
				// A JSON null reads back as the text "null" from getString, so this test treats
				// both a null value and that literal string as no update; a missing key throws and
				// lands in the catch.
				if(jo2.getString("versioninfo").equals("null"))
				{
					bRetFlag = false;
				}
				else
				{
					// 确认 versioninfo 为对象，否则抛出异常
					jo2.getJSONObject("versioninfo");	
					// All four keys are required; if any one is missing, getString throws and
					// parse returns false even though code was 1.
					registermustinvited = jo2.getString("registermustinvited");
                    openinfo = jo2.getString("openinfo");
                    restseconds = jo2.getString("restseconds");
                    adv_url = jo2.getString("adv_url");
					bRetFlag = true;
				}
				
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			bRetFlag =false;
		}
		
		return bRetFlag;
	}
	
	public AppVerUpdateResponse parse2(AppVerUpdateResponse bean,String strRespond)
	{
		try
		{	
			JSONObject jo2 = new JSONObject(strRespond);
			
			// On any other code, a null versioninfo or a JSONException, the bean passed in is
			// returned untouched, so callers can pass their current instance as the fallback.
			if (jo2.getInt("code") == 1)
			{	
				if(!jo2.getString("versioninfo").equals("null")){//有更新
					bean = JSON.parseObject(strRespond, AppVerUpdateResponse.class);
					Constant.uri = bean.getVersioninfo().getDownload();
				}

			}
		} 
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		return bean;

		}

}
