/*
 * Reports whether the device has network access. It works either as a yes/no check on the active
 * network through a shared instance, or as a static lookup that prefers Wi-Fi over mobile data.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckWebConnection {

	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;
	private Context context;
	private boolean flag = true;
	/**
	 * Created on the first getInstance call with that call's context; later calls return it
	 * unchanged.
	 */
	public static  CheckWebConnection instance;
	private String xpoint;
	
	
	public String getXpoint() {
		return xpoint;
	}
	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}
	public static CheckWebConnection getInstance(Context context){
		if(instance==null){
			instance = new CheckWebConnection(context);
		}
		return instance;
	}

	public CheckWebConnection(Context context) {
		this.context = context;
	}

	boolean wifiConnected;
	boolean mobileConnected;

	// 检测当前的网络连接是否可用.
	public boolean checkConnection() {
		// Without a context the result is false and the fields keep their last values; otherwise
		// wifiConnected, mobileConnected and flag are all refreshed from the active network.
		if(context!=null){
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.isConnected()) {
				wifiConnected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
				mobileConnected = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
				flag = true;
			} else {
				wifiConnected = false;
				mobileConnected = false;
				flag = false;
			}
			return flag;
		}
		return false;
	}

	public static int getNetworkState(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo.State wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// A Wi-Fi network that is still connecting already counts as Wi-Fi. Mobile is checked only
		// otherwise, and when there is no mobile network info the state is null, which gives
		// NETWORN_NONE.
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return NETWORN_WIFI;
		}else{
			NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
				return NETWORN_MOBILE;
			}else{
				return NETWORN_NONE;
			}
		}
	}

}
