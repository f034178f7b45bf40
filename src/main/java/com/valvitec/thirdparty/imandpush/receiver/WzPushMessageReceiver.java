/*
 * Receives pushed message texts. Each text is logged, then shown as a notification titled with the
 * app name; tapping the notification opens the app's launch activity.
 */
package com.valvitec.thirdparty.imandpush.receiver;

import android.content.Context;
import android.content.Intent;

import com.valvitec.consumer.R;
import com.valvitec.im.lib.util.NotifyUtils;
import com.valvitec.log.Logger;
import com.wz.wpe.receiver.WpeMessageReceiver;

/**
 * 推送消息接收器：ServiceManager.initPush 把本类名交给 WpeConfig，由 com.wz.wpe.Service 动态注册
 */
public class WzPushMessageReceiver extends WpeMessageReceiver {

	@Override
	public void onMessage(Context context, String message) {
		Logger.info("--onMessage--" + message);
		// 通知栏显示推送内容，点击打开应用
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent, the false flag and the launcher icon are passed straight to
		// NotifyUtils.
		NotifyUtils.pushNotification(context, context.getString(R.string.app_name), message, intent, false, R.drawable.ic_launcher);
	}
}
