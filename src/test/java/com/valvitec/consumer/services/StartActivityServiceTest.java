package com.valvitec.consumer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** 旧版启动服务: a saved user name opens the main screen, none the guide login page. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityServiceTest {

	private static Intent route(ServiceController<StartActivityService> c) {
		c.create().startCommand(0, 1);
		return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
	}

	@Test
	public void savedUserOpensTheMainScreen() {
		MyApplication.getInstance().saveValue("username", "13800000001");
		ServiceController<StartActivityService> c = Robolectric.buildService(StartActivityService.class);
		Intent next = route(c);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
	}

	@Test
	public void noSavedUserOpensTheGuideLogin() {
		ServiceController<StartActivityService> c = Robolectric.buildService(StartActivityService.class);
		Intent next = route(c);
		assertEquals(GuideLoginAcitivity.class.getName(), next.getComponent().getClassName());
		assertFalse(shadowOf(c.get()).isStoppedBySelf());
	}
}
