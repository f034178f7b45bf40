package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.saleorder.CouponOrderActivity;
import com.valvitec.consumer.my.orders.wzgrouporder.WZGroupOrderActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CouponAndGroupOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The coupon orders list the user's coupon with its countdown. */
	@Test
	public void listsCouponOrders() throws Exception {
		MineTests.signIn();
		CouponOrderActivity screen = Robolectric.setupActivity(CouponOrderActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.coupon_order_list);
		MineTests.await(() -> list.getAdapter().getCount() == 1);
	}

	/**
	 * The shop of the user's coupon loses its name on the server; after the user pulls the list
	 * down to refresh, the coupon's row shows no shop name any more.
	 */
	@Test
	public void refreshedCouponOrderShowsNoShopNameWhenTheShopHasNone() throws Exception {
		MineTests.signIn();
		CouponOrderActivity screen = Robolectric.setupActivity(CouponOrderActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.coupon_order_list);
		MineTests.await(() -> list.getChildCount() == 1
				&& "老城火锅".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_my_order_shop_name)).getText().toString()));
		View row = list.getChildAt(0);

		// the stand-in's coupon rows take busshopname from the coupon's shop (q1 of s1)
		storedRow("shops", "shopid", "s1").put("busshopname", "");

		PtrClassicFrameLayout ptr = (PtrClassicFrameLayout) screen.findViewById(R.id.coupon_order_ptr);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 60; y <= 620; y += 40)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 4, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 620, 0));
		assertTrue("the pull starts no refresh", ptr.isRefreshing());
		// the header slides back on the clock once the answer has come: let time pass frame by frame
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		while ((ptr.isRefreshing() || ptr.getContentView().getTop() != ptr.getPaddingTop() || list.isLayoutRequested())
				&& System.currentTimeMillis() < end) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			for (int i = 0; i < 100 && !main.isIdle(); i++)
				main.runOneTask();
			Thread.sleep(5);
		}
		assertTrue("the refresh does not end", !ptr.isRefreshing());

		assertSame(row, list.getChildAt(0));
		assertEquals("", ((TextView) row.findViewById(R.id.tv_my_order_shop_name)).getText().toString());
	}

	/**
	 * The live row of the running stand-in's store. StubStarter starts the stand-in outside
	 * Robolectric's sandbox, so its store is reached through the JVM's own copy of the class.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> storedRow(String collection, String key, String value) throws Exception {
		Class<?> server = ClassLoader.getSystemClassLoader().loadClass("server.ApiServer");
		Object running = server.getMethod("start", int.class, String.class).invoke(null, ApiStub.PORT,
				System.getProperty("stub.seed", "stubs/server/seed.json"));
		Object store = server.getMethod("store").invoke(running);
		return (Map<String, Object>) store.getClass().getMethod("find", String.class, String.class, String.class)
				.invoke(store, collection, key, value);
	}

	/** Without group orders the list gives way to the empty view. */
	@Test
	public void emptyGroupOrdersShowNoData() throws Exception {
		MineTests.signIn();
		WZGroupOrderActivity screen = Robolectric.setupActivity(WZGroupOrderActivity.class);
		MineTests.await(() -> screen.findViewById(R.id.group_order_ptr).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.m_NodataLayout.getVisibility());
	}
}
