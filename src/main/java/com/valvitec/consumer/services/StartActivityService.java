/*
 * Picks the app's first screen each time the service is started, using the stored value under
 * user_name_key. Only the main-screen branch stops the service; the guide branch leaves it
 * running.
 */
package com.valvitec.consumer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;

/**
 * 有已保存的用户名时启动主界面，否则打开引导登录页
 * 
 */
public class StartActivityService extends Service {

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String username=MyApplication.getInstance()
				.getStrValue("user_name_key");
		if (username==null||"".equals(username)) {
			GuideLoginAcitivity.actionLaunch(this, 0);
		} else {
			Intent it = new Intent(this, MainActivity.class);
			// Needed because the activity is started from a service context, which has no task of
			// its own.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			this.stopSelf();
		} 
		return super.onStartCommand(intent, flags, startId);
	}

}
