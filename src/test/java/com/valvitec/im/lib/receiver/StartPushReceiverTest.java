/*
 * Tests the connectivity broadcast's restart of the chat push service and the shutdown of the
 * service's poll thread. afterBroadcast sets this app's process importance through the shadow
 * ActivityManager, sends a connectivity change, runs the main looper so the receiver runs, and
 * returns the next started service or null. A foreground process must start WZPushService and a
 * background one must start nothing. The last test compares live threads named
 * PUSH-CLIENT-PUSHUPATE before and after creating one service, and requires the single new thread
 * to end once that service is destroyed.
 */
package com.valvitec.im.lib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A system broadcast restarts the chat push service, but only while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class StartPushReceiverTest {

	private static Intent afterBroadcast(Application app, int importance) {
		// A single entry with this app's package and current pid, so the receiver's foreground
		// check finds only this process.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
		info.importance = importance;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Broadcasts are delivered on the main looper; without this idle the receiver has not yet
		// run and both tests would see no started service.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the receiver started no service.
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

	/**
	 * Only living threads with the poll thread's name are collected; a set lets the caller
	 * subtract an earlier snapshot.
	 */
	private static Set<Thread> pollThreads() {
		Set<Thread> found = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("PUSH-CLIENT-PUSHUPATE".equals(t.getName()) && t.isAlive())
				found.add(t);
		return found;
	}

	/** The service is destroyed before it is started again: its poll thread ends, so restarts don't pile up threads. */
	@Test
	public void aDestroyedPushServiceStopsPolling() throws Exception {
		// a service of an earlier test may still hold the start flag: destroying one clears it
		Robolectric.buildService(WZPushService.class).create().destroy();
		Set<Thread> before = pollThreads();
		ServiceController<WZPushService> service = Robolectric.buildService(WZPushService.class).create();
		Set<Thread> started = pollThreads();
		// Removing the earlier snapshot leaves just the threads that appeared during this create,
		// ignoring ones from other tests.
		started.removeAll(before);
		assertEquals(1, started.size());
		service.destroy();
		Thread poll = started.iterator().next();
		// join waits at most 10 s, so a thread still polling fails the next assertion instead of
		// hanging the test.
		poll.join(10000);
		assertFalse(poll.isAlive());
	}
}
