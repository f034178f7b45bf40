/*
 * Robolectric tests of the old restaurant entry page, whose reservation buttons follow the shop's
 * switches. open builds FastCanYinActivity with a shop bean parsed from JSON. It then waits,
 * through reflection, until the private mShopSwitchR field is set. The tests click only after that
 * point, since the buttons act on the loaded switches.
 */
package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.first.FastCanYinActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: a restaurant's entry page, offering reservation only where the shop's switches allow it. */
@RunWith(RobolectricTestRunner.class)
public class OldBookingEntryTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	static FastCanYinActivity open(String shopid, String name) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FastCanYinActivity.class);
		i.putExtra("shopinfo", new Gson().fromJson("{shopid:'" + shopid + "',busshopname:'" + name + "'}", NearbyShopBean.class));
		FastCanYinActivity a = Robolectric.buildActivity(FastCanYinActivity.class, i).setup().get();
		// The switches have no visible marker, so the private field is read directly, and
		// setAccessible is needed for that read.
		java.lang.reflect.Field f = FastCanYinActivity.class.getDeclaredField("mShopSwitchR");
		f.setAccessible(true);
		// Polls the main looper until the switches are loaded, failing after 30 seconds.
		BookingUi.await(() -> f.get(a) != null);
		return a;
	}

	/** 老城火锅 takes reservations: the reservation page opens. */
	@Test
	public void opensReservationWhereOffered() throws Exception {
		FastCanYinActivity a = open("s1", "老城火锅");
		a.findViewById(R.id.btn_fastcanyin_Yuyue).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingYuYueActivity.class.getName(), next.getComponent().getClassName());
	}

	/** 一点点奶茶 has no reservation service. */
	@Test
	public void refusesReservationWhereNotOffered() throws Exception {
		FastCanYinActivity a = open("s2", "一点点奶茶");
		a.findViewById(R.id.btn_fastcanyin_YuyueandDiancai).performClick();
		// The refusal shows as a toast, and the null check confirms that no page was started.
		assertEquals("门店不提供预约+点菜服务", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
