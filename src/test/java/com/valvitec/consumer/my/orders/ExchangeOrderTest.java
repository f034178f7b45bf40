/*
 * Drives the exchange-order screens through Robolectric, starting from the mine tab of
 * MainActivity. Each test signs in, clicks the entry on the mine page, takes the started Intent
 * and builds the next activity from it by hand, since Robolectric only records activity starts.
 * Screens load their data asynchronously, so every check on loaded content goes through
 * MineTests.await. The first test walks the list, the detail and receipt confirmation, then
 * reopens the same order to see a second confirmation refused; the second switches to the in-shop
 * tab and finds its list inside the fragment shown there.
 */
package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.ui.LiveExchangeDetailActivity;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderActivity;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderDetailActivity;
import com.valvitec.consumer.my.orders.exchangeorder.LiveExchangeOrderFragment;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * 我的 → 白拿订单 lists the orders with their amounts (fen) in yuan; a sent one opens its detail,
	 * where confirming receipt closes it with RESULT_OK.
	 */
	@Test
	public void listsOrdersAndConfirmsReceipt() throws Exception {
		MineTests.signIn();
		MainActivity main = MineTests.openMineTab();
		MineTests.minePage(main).findViewById(R.id.mine_back_goods_id).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		assertEquals(ExchangeOrderActivity.class.getName(), orders.getComponent().getClassName());
		ExchangeOrderActivity screen = Robolectric.buildActivity(ExchangeOrderActivity.class, orders).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// The adapter may still be null before the first answer, so it is checked before counting;
		// two orders are expected.
		MineTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// getView with a null convertView inflates a fresh row, so the text comes from the adapter
		// rather than the laid-out screen; list prices use the fullwidth yuan sign and two
		// decimals.
		assertEquals("￥59.00", text(list.getAdapter().getView(0, null, list), R.id.order_product_price));
		assertEquals("￥20.00", text(list.getAdapter().getView(1, null, list), R.id.order_product_price));
		// A null view at position 0 is enough for the item listener; the Intent it starts must
		// carry the first order's id under "orderid".
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals("go1", open.getStringExtra("orderid"));

		// The detail is built from that same Intent so it reads the same extras; its content view
		// stays hidden until the order has loaded.
		ExchangeOrderDetailActivity detail = Robolectric.buildActivity(ExchangeOrderDetailActivity.class, open).setup().get();
		MineTests.await(() -> detail.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
		View page = detail.getWindow().getDecorView();
		assertEquals("麻辣牛肉锅", text(page, R.id.product_name));
		// The detail uses the halfwidth ¥ sign, unlike the list. Its figures agree: 59.00 total
		// less 59.00 covered by ticket leaves 0.00 actually paid.
		assertEquals("¥59.00", text(page, R.id.product_price));
		assertEquals("¥59.00", text(page, R.id.total_money));
		assertEquals("¥59.00", text(page, R.id.ticket_money));
		assertEquals("¥0.00", text(page, R.id.true_pay_money));
		detail.findViewById(R.id.confirm_receipt).performClick();
		// The screen finishes after a successful confirmation, and the success toast is read only
		// then.
		MineTests.await(() -> detail.isFinishing());
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

		// 已收货的订单不能再确认
		ExchangeOrderDetailActivity again = Robolectric.buildActivity(ExchangeOrderDetailActivity.class, open).setup().get();
		// A fresh activity from the same Intent loads the order again, so its click must end in
		// the refusal toast instead of finishing.
		MineTests.await(() -> again.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.confirm_receipt).performClick();
		MineTests.await(() -> "该订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 我的 → 白拿订单 → 到店兑换: the orders made in a shop, each opening its detail. */
	@Test
	public void inShopTabListsOrdersMadeInAShop() throws Exception {
		MineTests.signIn();
		MainActivity main = MineTests.openMineTab();
		MineTests.minePage(main).findViewById(R.id.mine_back_goods_id).performClick();
		final ExchangeOrderActivity screen = Robolectric.buildActivity(ExchangeOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		screen.findViewById(R.id.live_prize_tab).performClick();
		// the live tab now looks selected and the free tab not
		assertEquals(R.drawable.my_raffle_live_prize_border_press, shadowOf(screen.findViewById(R.id.live_prize_tab).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.my_raffle_free_prize_border_normal, shadowOf(screen.findViewById(R.id.free_prize_tab).getBackground()).getCreatedFromResId());
		// The in-shop list lives in a fragment that appears only after the tab click, so live() is
		// polled until it returns a list holding one order.
		MineTests.await(() -> live(screen) != null && live(screen).getAdapter().getCount() == 1);
		ListView list = live(screen);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("订单号：G20240506003", text(row, R.id.tv_order_code));
		assertEquals("未兑换", text(row, R.id.tv_order_status));
		// This row starts LiveExchangeDetailActivity rather than ExchangeOrderDetailActivity,
		// carrying the third order's id.
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiveExchangeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("go3", open.getStringExtra("orderid"));
	}

	/**
	 * Returns the list of the first LiveExchangeOrderFragment that has a view and is visible, or
	 * null while there is none.
	 */
	private static ListView live(ExchangeOrderActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f instanceof LiveExchangeOrderFragment && f.getView() != null && f.isVisible())
				return (ListView) f.getView().findViewById(R.id.listview);
		return null;
	}

	/**
	 * A missing id fails with NullPointerException, and a view that is not a TextView with
	 * ClassCastException.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
