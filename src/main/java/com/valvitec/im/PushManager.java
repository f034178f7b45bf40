/*
 * Wraps the AIDL binding to WZPushService. start starts and binds the service, and
 * PushServiceConnection fills pushService once connected. bindUser, chat2 and unbindUser then
 * forward through that proxy. bindUser also stores the user fields so a later connection can
 * replay the bind, and a nonzero pid marks that a user was set. stop unbinds and drops both the
 * binder and the context, so chat2 returns -1 and unbindUser does nothing until start runs again.
 */
package com.valvitec.im;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valvitec.im.lib.bean.IWZPush;
import com.valvitec.im.lib.service.WZPushService;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.im.lib.util.Util;

/**
 * 必须首先调用start来启动服务 服务启动完毕后才可以调用bindUser
 */
public class PushManager {
	private static PushManager sInstance = null;

	public static PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	/**
	 * Package-private so PushServiceConnection can set it; null until onServiceConnected and again
	 * after stop.
	 */
	IWZPush pushService = null;
	private Context context = null;

	private ServiceConnection serviceConnection = new PushServiceConnection(this);;
	String userId;
	/**
	 * Stays 0 until bindUser gets past its empty-userId check; the connection treats a nonzero
	 * value as a stored user to rebind.
	 */
	int pid;
	int productType;
	String uuid;
	String nikename;

	/**
	 * @Description: 发送消息
	 * @param recvChannelid
	 * @param message
	 * @param type
	 * @return int 失败时返回-1
	 */
	public int chat2(String recvChannelid, String message, int type) {
		try {
			MyLog.d("wxt", "service chat()  mIwzPush = " + pushService);
			if (pushService != null) {
				// Sends with the productType, userId and nikename stored by the last bindUser;
				// returns -1 when not connected or when the remote call throws.
				return pushService.chat(recvChannelid, productType, userId, nikename, message, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.d("PushLog", "catch sendMsg(Exception e) " + e.getMessage());
		}
		return -1;
	}


	/**
	 * 启动服务
	 * 
	 * @param context
	 * @return 绑定服务结果
	 */
	public boolean start(Context context) {
		// Keeps the application context so the binding is not tied to the calling activity; stop
		// unbinds through this same context.
		this.context = context.getApplicationContext();
		Intent serviceintent = new Intent(context, WZPushService.class);
		// Starting as well as binding keeps the service running after unbindService, until it is
		// stopped separately.
		context.startService(serviceintent);
		boolean result = this.context.bindService(serviceintent, serviceConnection, Context.BIND_AUTO_CREATE);
		MyLog.d("wxt", "绑定服务结果" + result);
		return result;
	}

	/**
	 * 绑定用户
	 * 
	 * @param context
	 *            上下文
	 * @param PRODUCT_TYPE
	 *            产品类型 0、消费者版 1、商家版
	 * @param userId
	 *            用户ID
	 * @param nikename
	 *            昵称
	 * @param autoReconnect
	 *            是否自动重连 true 自动重连 false非自动重连
	 * @return true false
	 */
	public boolean bindUser(Context context, int PRODUCT_TYPE, String userId, String nikename, boolean autoReconnect) {

		MyLog.d("wxt", "====PushManager==bingUser---mIwzPush-" + pushService);
		boolean bindsuccess = false;
		// A null or empty userId returns false and leaves the previously stored user fields as
		// they were.
		if (TextUtils.isEmpty(userId)) {
			return bindsuccess;
		}

		try {
			this.nikename = nikename;
			this.userId = userId;
			productType = PRODUCT_TYPE;
			uuid = Util.md5(this.userId);
			this.pid = android.os.Process.myPid();
			if (pushService != null) {
				pushService.bindUser(productType, this.userId, uuid, nikename, autoReconnect, pid);
			}
			// True when the remote bind was called, or is stored for onServiceConnected to replay.
			bindsuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.d("", "wxt binduser--error --" + e.getMessage());
		}
		return bindsuccess;
	}

	public void stop() {

		/**
		 * 断开与推送服务的连接，释放binder对象
		 */
		try {
			if (context != null) {
				MyLog.d("wxt", "==pushmanger===Stop");
				// unbindService throws IllegalArgumentException when the connection is not bound,
				// which the catch below absorbs.
				context.unbindService(serviceConnection);
				pushService = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Cleared even when unbinding threw, so the manager needs start again before further
		// calls.
		pushService = null;
		context = null;
	}

	public void unbindUser() {
		try {
			if (pushService != null) {
				// Uses the stored productType and userId; those fields and pid stay set after this
				// call.
				pushService.unbindUser(productType, userId);
				
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
