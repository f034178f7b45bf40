package com.valvitec.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.service.WZPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ImServer;

/** 微聊: chat with a shop through WZPushService and the chat host stand-in; notification; history. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
	private ImServer im;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// the app runs in a process of its own, with a pid as on a device
		ShadowProcess.setPid(4242);
		im = ImServer.start();
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(im.port()));
		app = RuntimeEnvironment.getApplication();
		MineTests.signIn();
		// Robolectric hands bindService this binder of the app's own push service.
		WZPushService service = Robolectric.buildService(WZPushService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WZPushService.class),
				service.onBind(new Intent(app, WZPushService.class)));
		// no push connection yet (none from the sign-in or an earlier test): the chat screen starts push and binds the user itself
		ChatManager.getInstance().stopPush();
	}

	@After
	public void tearDown() throws Exception {
		// without a bound user the push service's poll thread (it never ends) stops polling
		ChatManager.getInstance().unbindUser();
		ChatManager.getInstance().stopPush();
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
		im.stop();
	}

	private static boolean has(List<?> rows, String content) {
		for (Object row : rows)
			if (String.valueOf(row).contains(content))
				return true;
		return false;
	}

	/**
	 * One test for the chat with a shop (opened right after signing in, so the chat screen's own
	 * bind is the user's first) and the notification of an incoming message: the push
	 * service's poll thread outlives a test (it never ends), so a second test would share it.
	 */
	@Test
	public void chatWithAShopThenGetNotified() throws Exception {
		ChatManager.getInstance().openTalk(Robolectric.buildActivity(Activity.class).setup().get(), "s1", "火锅店", 1);
		ActivityController<TalkActivity> c = Robolectric.buildActivity(TalkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		TalkActivity talk = c.get();
		((EditText) talk.findViewById(R.id.inputEdit)).setText("你好，有包间吗");
		talk.findViewById(R.id.sendButton).performClick();
		// the first tap sends: no 信息发送失败请重试, the box is emptied
		assertFalse("信息发送失败请重试 shown", ShadowToast.showedToast("信息发送失败请重试"));
		assertEquals("", ((EditText) talk.findViewById(R.id.inputEdit)).getText().toString());
		MineTests.await(() -> has(im.history("s1"), "u1>s1: 你好，有包间吗"));
		MineTests.await(() -> has(talk.messageList, "你好，有包间吗"));

		im.deliver("s1", 1, "u1", 0, "火锅店", "有的，欢迎光临");
		MineTests.await(() -> has(talk.messageList, "有的，欢迎光临"));

		// the shop sends seven messages at once, more than one answer of the chat host holds: all show
		synchronized (im) {
			for (int i = 1; i <= 7; i++)
				im.deliver("s1", 1, "u1", 0, "火锅店", "菜单第" + i + "页");
		}
		MineTests.await(() -> has(talk.messageList, "菜单第7页"));
		for (int i = 1; i <= 7; i++)
			assertTrue("菜单第" + i + "页 not shown", has(talk.messageList, "菜单第" + i + "页"));

		// chat closed: the next message comes as a notification that opens the chat
		c.pause().stop().destroy();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		im.deliver("s1", 1, "u1", 0, "火锅店", "我们营业到十点");
		MineTests.await(() -> shadowOf(nm).getNotification(0) != null
				&& "我们营业到十点".equals(String.valueOf(shadowOf(shadowOf(nm).getNotification(0)).getContentText())));
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("火锅店", String.valueOf(shadowOf(n).getContentTitle()));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TalkActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("s1", open.getStringExtra("recv_userid"));
		assertTrue(open.getBooleanExtra("notify", false));
	}
}
