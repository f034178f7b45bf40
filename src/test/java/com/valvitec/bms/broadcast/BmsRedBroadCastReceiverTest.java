package com.valvitec.bms.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valvitec.bms.ui.BmsGetRedDialogActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BMS red packet broadcast: in a city with BMS, a signed-out user is shown the red packet screen. */
@RunWith(RobolectricTestRunner.class)
public class BmsRedBroadCastReceiverTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void broadcastShowsTheRedPacket() throws Exception {
		SearchTests.start();
		// signed out, whatever earlier tests left in the app's singletons
		if (com.valvitec.consumer.usermgr.UserManager.getInstance().isLogin())
			com.valvitec.consumer.ConsumerFacade2.getInstance().logout();
		com.valvitec.a.shop.ApiConstants.token = "";
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, BmsRedBroadCastReceiver.class));
		SearchTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent red = shadowOf(app).getNextStartedActivity();
		assertEquals(BmsGetRedDialogActivity.class.getName(), red.getComponent().getClassName());
		assertEquals("", red.getStringExtra("bmsmoney"));
	}
}
