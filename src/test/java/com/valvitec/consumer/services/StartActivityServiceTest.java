/*
 * Checks where the start service sends the user, depending on whether a login is saved. route
 * creates and starts the service, then reads the next activity recorded on the application's
 * shadow. With a saved login that activity is MainActivity and the service stops itself. Without
 * one it is the guide login page, the service keeps running, and signing in there leads to
 * MainActivity.
 */
package com.valvitec.consumer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.third.OldMineTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** 旧版启动服务: a saved login opens the old main screen; without one, the guide login page, whose sign-in ends there. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityServiceTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private static Intent route(ServiceController<StartActivityService> c) {
		c.create().startCommand(0, 1);
		// Reads from the application shadow rather than the service shadow, because that is where
		// this route's started activity is recorded.
		return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
	}

	@Test
	public void savedLoginOpensTheOldMainScreen() throws Exception {
		OldMineTests.start();
		OldMineTests.logIn(new Intent(MyApplication.getInstance(), GuideLoginAcitivity.class), "13800000001", "123456");
		// Logging in on the guide page records its own start of the main screen. Clearing it keeps
		// that record from being read as the service's route.
		shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
		ServiceController<StartActivityService> c = Robolectric.buildService(StartActivityService.class);
		Intent next = route(c);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
	}

	@Test
	public void noSavedLoginSignsInOnTheGuideLoginAndEndsOnTheOldMainScreen() throws Exception {
		OldMineTests.start();
		ServiceController<StartActivityService> c = Robolectric.buildService(StartActivityService.class);
		Intent next = route(c);
		assertEquals(GuideLoginAcitivity.class.getName(), next.getComponent().getClassName());
		// While the user still has to sign in, the service does not stop itself.
		assertFalse(shadowOf(c.get()).isStoppedBySelf());
		GuideLoginAcitivity login = OldMineTests.logIn(next, "13800000001", "123456");
		// Here the main screen is opened by the guide page's sign-in, not by the service.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
