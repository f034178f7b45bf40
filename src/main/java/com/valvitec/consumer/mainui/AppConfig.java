package com.valvitec.consumer.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.mainui.task.Task;
import com.valvitec.consumer.mainui.start.GuideActivity;
import com.valvitec.consumer.softupdate.bean.SoftUpdateCallBack;

/**
 * 全局APP配置
 * 
 *
 */
public class AppConfig
{
	/** 此类单例 */
	private static AppConfig instance = null;
	/** 服务器地址 */
	private String serverUrl;
	/** 网络请求API-KEY */
	private String apiKey;
	/** 客户端类型 */
	private String type = "1";
	/** 网络请求SESSION-ID */
	private String sessionId;
	/** 推送TOKEN */
	private String pushToken;
	/**
	 * 登录状态
	 */
	private int loginState;
	/**
	 * No default: null until setChannel is called. loginState stays 0 until setLoginState is
	 * called.
	 */
	private String channel;
	/** 主城市ID (树中无设置处) */
	private String cityId;

	/**
	 * 获取APP单例
	 * 
	 * @return APP单例
	 */
	public static AppConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AppConfig();
		}
		return instance;
	}

	public void setLoginState(int loginState)
	{
		this.loginState = loginState;
	}

	public String getCityId()
	{
		return cityId;
	}

	// 打开新手引导界面
	public void startGuide(Activity activity, String fromFlag)
	{
		Intent intent = new Intent(activity, GuideActivity.class);
		intent.putExtra("pagetype", fromFlag);
		activity.startActivity(intent);
	}

	/**
	 * Registers callback as the main listener with ConsumerFacade2.
	 */
	public void initAutoLogin(Context context, Task callback)
	{
		ConsumerFacade2.getInstance().initAutoLogin(context, callback);
	}

	public void openLoginFlow(FragmentActivity activity,
			int fromflag, int requestCode)
	{
		// Only fromflag and requestCode are passed to the login flow.
		ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag,
				requestCode);
	}

	// 判断APP软件升级
	public void checkSoftUpdate(final SoftUpdateCallBack callback)
	{
		ConsumerFacade2.getInstance().checkSoftUpdate(callback);
	}

	/**
	 * 设置渠道
	 */
	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	/**
	 * 系统是否支持此APP
	 * 
	 * @param context
	 */
	public boolean isSupported(Context context)
	{
		// Always true; context is not read.
		return true;
	}

	/**
	 * 获取APP当前渠道号
	 * 
	 * @return channel 当前渠道号
	 */
	public String getChannel()
	{
		return channel;
	}

	/**
	 * @param context
	 */
	public void downloadOpenCities(Context context)
	{
		// Only asks ConsumerFacade2 to download the open cities.
		ConsumerFacade2.getInstance().downloadOpenCities(context);
	}

	/**
	 * 储存服务器地址
	 * 
	 * @param serverUrl
	 *            the serverUrl to set
	 */
	public void setServerUrl(String serverUrl)
	{
		this.serverUrl = serverUrl;
	}

	/**
	 * 获取服务器地址
	 * 
	 * @return the serverUrl
	 */
	public String getServerUrl()
	{
		return serverUrl;
	}

	/**
	 * @param context
	 */
	public void initPush(Context context)
	{
		ConsumerFacade2.getInstance().initPush(context);
	}

	/**
	 * 保存网络请求API-KEY
	 * 
	 * @param apiKey
	 *            the apiKey to set
	 */
	public void setApiKey(String apiKey)
	{
		this.apiKey = apiKey;
	}

	/**
	 * 获取网络请求API-KEY
	 * 
	 * @return the apiKey
	 */
	public String getApiKey()
	{
		return apiKey;
	}

	/**
	 * 保存客户端类型
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type)
	{
		// type is "1" until this is called.
		this.type = type;
	}

	/**
	 * 获取客户端类型
	 * 
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * 保存网络请求SESSION-ID
	 * 
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * 获取网络请求SESSION-ID
	 * 
	 * @return the sessionId
	 */
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * 保存推送TOKEN
	 * 
	 * @param pushToken
	 *            the pushToken to set
	 */
	public void setPushToken(String pushToken)
	{
		this.pushToken = pushToken;
	}

	/**
	 * 获取当前APP登录状态
	 * 
	 * @return loginState 当前APP登录状态
	 */
	public int getLoginState()
	{
		return loginState;
	}

	/**
	 * 获取推送TOKEN
	 * 
	 * @return the pushToken
	 */
	public String getPushToken()
	{
		return pushToken;
	}

	public String getUserId()
	{
		return ConsumerFacade2.getInstance().getUserId();
	}

	// 判断当前用户是否已登录
	public boolean isLoggedIn()
	{
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

}
