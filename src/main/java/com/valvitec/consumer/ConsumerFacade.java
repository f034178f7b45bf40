/*
 * Static entry point to the consumer side: a lazily created single instance whose methods mostly
 * forward to ConsumerFacade2. Push start-up goes to PushManager, and IM binding and unbinding go
 * to ServiceManager. initNative succeeds only when both the native core and ConsumerFacade2.init2
 * initialize.
 */
package com.valvitec.consumer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.integration.ServiceManager;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.im.PushManager;

/**
* 顾客端系统外观类。
*/
public class ConsumerFacade
{
	
	private static ConsumerFacade instance=null;
	
	public static ConsumerFacade getInstance(){
		// Created on the first call; later calls return the same instance.
		if(instance==null)instance=new ConsumerFacade();
		return instance;
	}
	
	public void openWallet(FragmentActivity activity)
	{
		ConsumerFacade2.getInstance().openWallet(activity);
	}

	public void openLoginFlow(FragmentActivity activity, int requestCode, int what)
	{
		ConsumerFacade2.getInstance().openLoginFlow(activity, requestCode, what);
	}

	public void autoLogin(LoginTimeoutListener listener)
	{
		ConsumerFacade2.getInstance().autoLogin(listener);
	}
	 
	public void saveUserCredentials(String userId, String token)
	{
		ConsumerFacade2.getInstance().saveUserCredentials(userId, token);
	}

	public boolean initNative(Context context)
	{
		boolean result=Nativecore.Init(context,"data/");
		// Because && short-circuits, init2 runs only when native init returned true; a failure in
		// either step returns false.
		return (result&&ConsumerFacade2.getInstance().init2(context));
	}

	public void stopAsyncTasks()
	{
		ConsumerFacade2.getInstance().stopAsyncTasks();
	}

	public void initPush(Context context)
	{
		PushManager.getInstance().start(context);
	}

	public void bindImSystem(String user, String token)
	{
		ServiceManager.getInstance().bindImSystem(user, token);
	}

	public boolean isLoggedIn()
	{
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public String getUserId()
	{
		// The same value as getAccountId.
		return ConsumerFacade2.getInstance().getUserId();
	}

	public String getNickname()
	{
		return ConsumerFacade2.getInstance().getNickname();
	}

	public String getAvatarUrl()
	{
		return ConsumerFacade2.getInstance().getAvatarUrl();
	}

	public LocationCache getLocationService()
	{
		return ConsumerFacade2.getInstance().getMapManager();
	}
	
	public String getAccountId()
	{
		return ConsumerFacade2.getInstance().getUserId();
	}

	public void stopServices()
	{
		// Only the IM binding made by bindImSystem is released here; the other services stay
		// running.
		ServiceManager.getInstance().unbindImSystem();
	}
}
