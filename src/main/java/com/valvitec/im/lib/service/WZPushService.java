/*
 * Android service that starts the push poll loop when it is created and stops it when it is
 * destroyed. Through the IMBinder interface, callers bind and unbind users in ImUserMgr and send
 * chat text. The text is packed into a Bundle and handed to Client.chat as a mode-1 message.
 */
package com.valvitec.im.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.IWZPush;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.bean.SendMessage;
import com.valvitec.im.lib.common.DataUtil;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.common.net.NetworkUtils;

public class WZPushService extends Service {

	Client mClient = null;

	public WZPushService() {

	}

	/**
	 * Each string goes in with a length field computed by DataUtil.getStringLength, and the
	 * version and check code come from the user bound under pid.
	 */
	final Bundle getSendMsgBundle(String mContent, int pid, String headurl,
			String nickname, String urlower, int chat_mode) {
		Bundle mBundle = null;
		ImUserInfo cuuser = ImUserMgr.getInstance().getImUserInfo(pid);
		MyLog.d("wxt", "chat--mImUserInfo" + cuuser);
		mBundle = new Bundle();
		mBundle.putInt("msgContentLen", DataUtil.getStringLength(mContent));
		mBundle.putString("mContent", mContent);
		mBundle.putInt("msgVersion", cuuser.mImVersion);
		mBundle.putString("checkCode", cuuser.mUuid);
		mBundle.putInt("imSType", 0);// 信息头 0表示文字信息

		mBundle.putInt("imNikeNameLen", DataUtil.getStringLength(nickname));
		mBundle.putString("imNikeName", nickname);

		mBundle.putInt("imSendType", cuuser.mProductType);// 发送者终端类型

		mBundle.putInt("imRecvType", chat_mode);// 接受者终端类型

		mBundle.putInt("imSendUserNameLen",
				DataUtil.getStringLength(cuuser.mUserId));// 发送者用户名长度

		mBundle.putInt("imReceUserNameLen",
				DataUtil.getStringLength(urlower));// 接受者用户名长度

		mBundle.putString("imSendUserName", cuuser.mUserId);
		mBundle.putString("imSReceiveUserName", urlower);
		return mBundle;
	}

	@Override
	public IBinder onBind(Intent intent) {

		MyLog.d("PushLog", "onBind()");
		IMBinder binder = new IMBinder();
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before startThread, because the poll thread reads the product list from
		// ImUserMgr.
		ImUserMgr.getInstance().init(getApplicationContext());
		mClient = new Client(getApplicationContext());
		try {
			mClient.startThread();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		MyLog.d("PushLog", "onDestroy()");
		mClient.close();
		super.onDestroy();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		flags = Service.START_STICKY;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		MyLog.v("PushLog", "onUnbind()");
		return super.onUnbind(intent);
	}

	public class IMBinder extends IWZPush.Stub {

		public IMBinder() {
		}

		@Override
		public int chat(String mContent, int pid, String head_url, String nickname,
				String username, int chat_mode) {
			// Returns 0 when there is no network. Otherwise it returns the message id from
			// Client.chat, and the reply arrives later on the back broadcast action.
			int isSendEable = 0;
			MyLog.d(
					"wxt",
					"chat--mImUserInfo"
							+ ImUserMgr.getInstance().getImUserInfo(pid));
			if (NetworkUtils.isNetworkAvailable(WZPushService.this.getApplicationContext()) != true) {
				isSendEable = 0;
			} else {
				Bundle bundle = WZPushService.this.getSendMsgBundle(mContent, pid, head_url,
						nickname, username, chat_mode);
				isSendEable = WZPushService.this.mClient.chat(new SendMessage(bundle,
						1536, WZPushService.this.getApplicationContext(),
						pid), 1, pid);
			}
			return isSendEable;
		}

		@Override
		public void bindUser(int pid, String uuid, String username, String weizhino,
				boolean isweizhi, int type) {
			MyLog.d("wxt", "====PushService==bingUser----");
			// Adding a user puts its pid among the products that the poll loop goes through on
			// each pass.
			ImUserMgr.getInstance().addUser(WZPushService.this.getApplicationContext(), pid,
					uuid, username, weizhino, isweizhi, type);
		}

		@Override
		public void unbindUser(int pid, String uuid) {
			ImUserMgr.getInstance().delUser(WZPushService.this.getApplicationContext(), pid,
					uuid);
		}

	}

}
