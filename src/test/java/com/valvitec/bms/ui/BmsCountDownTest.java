/*
 * Checks the BMS countdown screen. BmsManager starts BmsCountDownActivity from a bare host
 * activity, and the test builds that activity from the popped intent. It then reads the order
 * number, status and remaining-time texts. One test passes a local OrderInfo; the other passes
 * only an order id, signs in first, and waits for the order to fill in.
 */
package com.valvitec.bms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** 百秒送倒计时 (getbmscountdown): the seconds left of an order's delivery, counting down. */
@RunWith(RobolectricTestRunner.class)
public class BmsCountDownTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Reads the current text of the TextView with the given id as a String.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void orderFromTheListCountsDown() {
		// The bare Activity only hosts the start call, so the intent can be taken from its shadow.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		OrderInfo order = new OrderInfo();
		order.setOrderid("o9");
		order.setDeliverytotaltime("100");
		order.setDeliveryusedtime("40");
		order.setDeliverystatus_notes("配送中");
		BmsManager.getInstance().startCountDownWithOrder(list, order, 3, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		BmsCountDownActivity down = Robolectric.buildActivity(BmsCountDownActivity.class, next).setup().get();
		assertEquals("订单号：o9", text(down, R.id.bms_countdown_order_txt));
		assertEquals("配送中", text(down, R.id.bms_countdown_status_txt));
		// The remaining time is total minus used: 100 − 40 = 60 seconds.
		assertEquals("剩余 60 秒", text(down, R.id.bms_countdown_time_txt));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Advancing the main looper's clock by 2 seconds runs two ticks, so 60 becomes 58.
		assertEquals("剩余 58 秒", text(down, R.id.bms_countdown_time_txt));
	}

	@Test
	public void orderIdsAreFetchedFromTheServer() throws Exception {
		MineTests.signIn();
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		BmsManager.getInstance().startCountDownWithOrderIds(list, "o2", 1, 1);
		BmsCountDownActivity down = Robolectric.buildActivity(BmsCountDownActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The order number appears only after the server's reply is handled, so the test polls for
		// it.
		MineTests.await(() -> "订单号：o2".equals(text(down, R.id.bms_countdown_order_txt)));
		// placed long ago: the 100 seconds are over
		assertEquals("剩余 0 秒", text(down, R.id.bms_countdown_time_txt));
	}
}
