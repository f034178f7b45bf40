/*
 * Tests the push service against a local ServerSocket that stands in for the push host.
 * WpeConfig.init names the host, port, channel and receiver class and starts Service. The
 * service's engine connects and first sends the channel id as a line. Each line pushed afterwards
 * is broadcast to this package and handed to the named receiver. Other tests check that an unlock
 * broadcast starts the service again and that a connectivity change makes the engine reconnect.
 * Service keeps static state, so tearDown clears it after every test.
 */
package com.wz.wpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.wz.wpe.receiver.WpeMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 推送引擎: WpeConfig.init starts the service, which connects and hands pushed text to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class WpeServiceTest {

	/** The app's receiver as WpeConfig names it (by class name). */
	public static class AppReceiver extends WpeMessageReceiver {
		/**
		 * Static because the app builds the receiver itself from its class name, and the test
		 * never holds that instance. The copy-on-write list lets messages be added while the test
		 * reads the list.
		 */
		static final List<String> received = new CopyOnWriteArrayList<String>();

		@Override
		public void onMessage(Context context, String message) {
			received.add(message);
		}
	}

	private ServerSocket host;

	@After
	public void tearDown() throws Exception {
		// Clears the static receiver, engine and running flag, so the next test's init starts from
		// nothing.
		Service.messageReceiver = null;
		Service.engine = null;
		WpeConfig.setRunning(0);
		if (host != null)
			host.close();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Gives up after 100 rounds of 50 ms (about 5 s) without failing; the callers assert
		// afterwards.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void pushedTextReachesTheAppReceiver() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, which is then passed to init.
		host = new ServerSocket(0);
		WpeConfig.init(app, "chan-7", "localhost", host.getLocalPort(), AppReceiver.class.getName());

		Intent start = shadowOf((android.app.Application) app).getNextStartedService();
		ResolveInfo target = app.getPackageManager().resolveService(start, 0);
		// Confirms the intent init started resolves through the manifest to Service.
		assertEquals(Service.class.getName(), target.serviceInfo.name);

		Robolectric.buildService(Service.class, start).create().startCommand(0, 1);
		Socket engine = host.accept();
		// The engine's first line on connecting is the channel id given to init.
		String userId = new BufferedReader(new InputStreamReader(engine.getInputStream(), "UTF-8")).readLine();
		assertEquals("chan-7", userId);
		waitFor(() -> Service.messageReceiver != null);
		assertNotNull(Service.messageReceiver);

		OutputStream out = engine.getOutputStream();
		// The newline ends the message; the receiver gets the text without it.
		out.write("您有一条新消息\n".getBytes("UTF-8"));
		out.flush();
		waitFor(() -> !AppReceiver.received.isEmpty());
		assertEquals("您有一条新消息", AppReceiver.received.get(0));
		// The action is built from the package name.
		assertEquals(app.getPackageName() + ".action.TEXTMESSAGE", Service.getAction());
		// the message is broadcast to this app alone
		int sent = 0;
		for (Intent i : shadowOf((android.app.Application) app).getBroadcastIntents())
			if (Service.getAction().equals(i.getAction()) && app.getPackageName().equals(i.getPackage()))
				sent++;
		// Exactly one broadcast carries both the action and this package, so the message reached
		// this app and was sent once.
		assertEquals(1, sent);
		engine.close();
	}

	@Test
	public void unlockingTheScreenStartsTheServiceAgain() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		host = new ServerSocket(0);
		// Makes accept throw after 5 s instead of hanging if the service never connects.
		host.setSoTimeout(5000);
		WpeConfig.init(app, "chan-9", "localhost", host.getLocalPort(), AppReceiver.class.getName());
		// Drops the start that init recorded, so only starts caused by the unlock broadcast are
		// counted below.
		shadowOf(app).clearStartedServices();
		Robolectric.buildService(Service.class).create();
		// Closing at once leaves the engine without a connection.
		host.accept().close();
		waitFor(() -> Service.messageReceiver != null);

		app.sendBroadcast(new Intent("android.intent.action.USER_PRESENT"));
		shadowOf(Looper.getMainLooper()).idle();
		// the app's own push receiver (manifest) starts its service too
		List<String> started = new java.util.ArrayList<String>();
		// Drains every service start the broadcast caused; the manifest's push receiver may add
		// starts of its own.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			started.add(i.getComponent().getClassName());
		assertTrue(started.toString(), started.contains(Service.class.getName()));
	}

	private static boolean engineConnected() {
		// The engine runs on a thread named wpe-engine, so a live thread with that name means it
		// is still connected.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("wpe-engine".equals(t.getName()) && t.isAlive())
				return true;
		return false;
	}

	@Test
	public void theEngineReconnectsWhenTheNetworkReturns() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		host = new ServerSocket(0);
		host.setSoTimeout(5000);
		WpeConfig.init(app, "chan-8", "localhost", host.getLocalPort(), AppReceiver.class.getName());
		Robolectric.buildService(Service.class).create();
		host.accept().close();
		// Waits until the receiver is set and the engine thread has ended after losing its
		// connection.
		waitFor(() -> Service.messageReceiver != null && !engineConnected());

		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		// A second connection arriving within the 5 s timeout shows the connectivity broadcast
		// made the engine reconnect.
		Socket again = host.accept();
		assertTrue(again.isConnected());
		again.close();
	}
}
