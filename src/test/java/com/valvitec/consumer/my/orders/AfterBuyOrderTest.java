/*
 * Robolectric test of the pay-at-shop orders reached from the Mine page. The list row shows the
 * paid amount, and the detail screen splits it into total, discount and paid, with the original
 * price. Each screen is built from the Intent the previous one started.
 */
package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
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

	/**
	 * 我的 → 到店付 lists the pay-at-shop orders with their amounts (fen) in yuan; an order opens its
	 * detail with the order.
	 */
	@Test
	public void listsOrdersAndOpensDetail() throws Exception {
		MineTests.signIn();
		MainActivity main = MineTests.openMineTab();
		// Relies on openMineTab's wait: minePage is null until the Mine page is shown.
		MineTests.minePage(main).findViewById(R.id.mine_waiting_for_delivery_id).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		assertEquals(AfterBuyOrderActivity.class.getName(), orders.getComponent().getClassName());
		AfterBuyOrderActivity screen = Robolectric.buildActivity(AfterBuyOrderActivity.class, orders).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_buy_again);
		// The adapter is null until the list is set up, hence the check before the count.
		MineTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the paid amount, 83.00 = 88.00 total − 5.00 discount.
		assertEquals("¥83.00", ((TextView) row.findViewById(R.id.order_price)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(AfterBuyOrderDetailActivity.class.getName(), open.getComponent().getClassName());
		AfterBuyOrderDetailActivity detail = Robolectric.buildActivity(AfterBuyOrderDetailActivity.class, open).setup().get();
		assertEquals("金额：88.00", text(detail, R.id.tv_order_detail_order_total_money));
		assertEquals("优惠：5.00", text(detail, R.id.tv_order_detail_redpaper_money));
		assertEquals("实付：83.00", text(detail, R.id.tv_order_detail_true_money));
		// The saving is counted from the original price: 120.00 − 88.00 = 32.00.
		assertEquals("原价：120.00包邮，已省32.00", text(detail, R.id.tv_order_detail_coupontype));
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
