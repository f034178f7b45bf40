package com.valvitec.bms.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvitec.bms.ui.BmsGetRedDialogActivity;
import com.valvitec.consumer.R;
import com.valvitec.integration.ServiceManager;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The BMS red packet broadcast: in a city with BMS, a signed-out user is shown the red packet screen;
 * a signed-in user is given the coupon by the server (once) and shown it.
 */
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
		com.valvitec.shop.ApiConstants.token = "";
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, BmsRedBroadCastReceiver.class));
		SearchTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent red = shadowOf(app).getNextStartedActivity();
		assertEquals(BmsGetRedDialogActivity.class.getName(), red.getComponent().getClassName());
		assertEquals("", red.getStringExtra("bmsmoney"));
	}

	@Test
	public void signedInUserIsGivenTheRedPacket() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, BmsRedBroadCastReceiver.class));
		SearchTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent red = shadowOf(app).getNextStartedActivity();
		assertEquals(BmsGetRedDialogActivity.class.getName(), red.getComponent().getClassName());
		// the seed's first-and-second amount (in fen), usable for 30 days
		assertEquals("5", red.getStringExtra("bmsmoney"));
		BmsGetRedDialogActivity shown = Robolectric.buildActivity(BmsGetRedDialogActivity.class, red).setup().get();
		assertEquals("恭喜，您已获得0.05元百秒送红包", ((TextView) shown.findViewById(R.id.top_money_txt)).getText().toString());
		String end = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		assertTrue(((TextView) shown.findViewById(R.id.bms_date_txt)).getText().toString().endsWith(end));
	}

	@Test
	public void aSecondBroadcastGivesNoSecondRedPacket() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, BmsRedBroadCastReceiver.class));
		SearchTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		shadowOf(app).clearNextStartedActivities();

		// now the user holds one: the server answers the second take with "already taken", which the dialog drops
		app.sendBroadcast(new Intent(app, BmsRedBroadCastReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		SearchTests.await(() -> pending() == 0);
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	/** Red packet requests the app's queue still holds (a chained request is added before the one answered finishes). */
	private static int pending() {
		int[] n = { 0 };
		ServiceManager.getInstance().getRequestQueue().cancelAll(r -> {
			if (r.getUrl().contains("/getpostcoupon"))
				n[0]++;
			return false;
		});
		return n[0];
	}
}
