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
	
	/**
	 * Created lazily on first getInstance call and reused afterwards. It holds no state; every
	 * call forwards to ConsumerFacade2, ServiceManager or ImPushManager.
	 */
	private static ConsumerFacade instance=null;
	
	public static ConsumerFacade getInstance(){
		if(instance==null)instance=new ConsumerFacade();
		return instance;
	}
	
	public void bindActivity(FragmentActivity activity)
	{
		ConsumerFacade2.getInstance().openWallet(activity);
	}

	public void initWithActivity(FragmentActivity activity, int requestCode, int what)
	{
		ConsumerFacade2.getInstance().openLoginFlow(activity, requestCode, what);
	}

	public void registerListener(LoginTimeoutListener listener)
	{
		ConsumerFacade2.getInstance().autoLogin(listener);
	}
	 
	public void saveSetting(String key, String mobile)
	{
		ConsumerFacade2.getInstance().saveUserCredentials(key, mobile);
	}

	public boolean initNative(Context context)
	{
		// The && short-circuits, so init2 runs only after the native core initialised
		// successfully.
		boolean result=Nativecore.Init(context,"data/");
		return (result&&ConsumerFacade2.getInstance().init2(context));
	}

	public void clearSession()
	{
		ConsumerFacade2.getInstance().stopAsyncTasks();
	}

	public void initPush(Context context)
	{
		PushManager.getInstance().start(context);
	}

	public void saveCredential(String user, String token)
	{
		ServiceManager.getInstance().bindImSystem(user, token);
	}

	public boolean isLoggedIn()
	{
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public String getUserId()
	{
		// Returns the user mobile, the same value as getAccountId.
		return ConsumerFacade2.getInstance().getUserId();
	}

	public String getToken()
	{
		// Returns ConsumerFacade2's user id.
		return ConsumerFacade2.getInstance().getNickname();
	}

	public String getSessionKey()
	{
		// Returns ConsumerFacade2's user account.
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
		ServiceManager.getInstance().unbindImSystem();
	}
}
