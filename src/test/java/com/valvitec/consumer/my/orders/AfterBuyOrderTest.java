package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.afterbuyorder.AfterBuyOrderActivity;
import com.valvitec.consumer.my.orders.afterbuyorder.AfterBuyOrderDetailActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterBuyOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The pay-at-shop orders are listed; an order opens its detail with the order. */
	@Test
	public void listsOrdersAndOpensDetail() throws Exception {
		MineTests.signIn();
		AfterBuyOrderActivity screen = Robolectric.setupActivity(AfterBuyOrderActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_buy_again);
		MineTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(AfterBuyOrderDetailActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(AfterBuyOrderDetailActivity.class, open).setup();
	}
}
