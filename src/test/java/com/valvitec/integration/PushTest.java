/*
 * Runs push end to end: starts a PushServer, routes sockets through it as a SOCKS proxy via system
 * properties, and initializes ServiceManager and push for channel chan-42. It then looks among the
 * started services for the CHECK intent and runs Service with it. Once Service has a message
 * receiver, a text pushed to the channel must produce notification 0, titled with the app name and
 * opening StartActivity. tearDown clears Service's static fields and running flag and stops the
 * server, so a later test starts without a running engine.
 */
package com.valvitec.integration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvitec.consumer.mainui.start.StartActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.testsupport.ApiStub;
import com.wz.wpe.Service;
import com.wz.wpe.WpeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PushServer;

/** 推送: the host inits the services and push; a text pushed to the channel shows as a notification opening the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private PushServer push;

	@After
	public void tearDown() throws Exception {
		// Static fields outlive the test within the same process, so they are reset here.
		Service.messageReceiver = null;
		Service.engine = null;
		WpeConfig.setRunning(0);
		if (push != null)
			push.stop();
	}

	@Test
	public void pushedTextIsNotifiedAndOpensTheApp() throws Exception {
		push = PushServer.start();
		// the push host push.host.example:8181 is reached through the stand-in (ApiStub restores the properties)
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(push.port()));
		Application app = RuntimeEnvironment.getApplication();
		ServiceManager.getInstance().init(app);
		ServiceManager.getInstance().initPush("chan-42");

		Intent start;
		// Services started before the CHECK one are skipped; once none are left
		// getNextStartedService returns null and getAction throws, ending the test.
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!"com.wpns.android.intent.CHECK".equals(start.getAction()));
		// Flags 0 and start id 1 for the one start command.
		Robolectric.buildService(Service.class, start).create().startCommand(0, 1);
		// Pushing before the receiver exists could lose the message, so the push waits for it.
		MineTests.await(() -> Service.messageReceiver != null);

		push.push("chan-42", "今晚八点全场五折");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MineTests.await(() -> shadowOf(nm).getNotification(0) != null);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("今晚八点全场五折", String.valueOf(shadowOf(n).getContentText()));
		// The title is compared with the app_name string resource, not a fixed text.
		assertEquals(app.getString(com.valvitec.consumer.R.string.app_name), String.valueOf(shadowOf(n).getContentTitle()));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
	}
}
