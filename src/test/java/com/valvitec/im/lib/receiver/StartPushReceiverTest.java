package com.valvitec.im.lib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valvitec.im.lib.service.WZPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A system broadcast restarts the chat push service, but only while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class StartPushReceiverTest {

	private static Intent afterBroadcast(Application app, int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
		info.importance = importance;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void networkChangeInFrontRestartsThePushService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent started = afterBroadcast(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		assertEquals(WZPushService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void inTheBackgroundNothingStarts() {
		Application app = RuntimeEnvironment.getApplication();
		assertNull(afterBroadcast(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
	}
}
