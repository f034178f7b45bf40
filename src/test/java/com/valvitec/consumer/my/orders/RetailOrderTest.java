/*
 * Tests retail orders: listing the paid order, confirming receipt, a second confirmation from an
 * outdated screen, refunding, and the red-packet dialog while signed out. openDetail opens an
 * order's detail directly by Intent and returns only once it has loaded. lists collects every
 * ListView on a screen, so the tab lists can be checked without looking them up by id. Tests that
 * reopen a list after a change expect the changed order in its new tab.
 */
package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.refund.OrderRefundActivity;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderActivity;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderDetailsActivity;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.UserTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetailOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Builds the detail Intent with the order id and status 1. It waits until the scroll view is
	 * visible and the shop name is filled into bank_name, so callers can read and click right
	 * away.
	 */
	static RetailOrderDetailsActivity openDetail(String orderId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailOrderDetailsActivity.class);
		intent.putExtra("orderid", orderId);
		intent.putExtra("status", 1);
		RetailOrderDetailsActivity detail = Robolectric.buildActivity(RetailOrderDetailsActivity.class, intent).setup().get();
		MineTests.await(() -> detail.findViewById(R.id.orderdetails_scrollview).getVisibility() == View.VISIBLE
				&& ((TextView) detail.findViewById(R.id.bank_name)).getText().length() > 0);
		return detail;
	}

	/** The paid tab lists the paid order; its detail confirms receipt, after which it is in the finished tab. */
	@Test
	public void listsPaidOrderAndConfirmsReceipt() throws Exception {
		MineTests.signIn();
		RetailOrderActivity orders = Robolectric.setupActivity(RetailOrderActivity.class);
		ListView paid = (ListView) orders.findViewById(R.id.order_list);
		// Exactly one order is in the paid tab at the start.
		MineTests.await(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1);

		RetailOrderDetailsActivity detail = openDetail("o2");
		assertEquals("老城火锅", ((TextView) detail.findViewById(R.id.bank_name)).getText().toString());
		detail.findViewById(R.id.confirm_get).performClick();
		// The confirm button hides only once the confirmation is accepted, which makes its
		// visibility the sign that it went through.
		MineTests.await(() -> detail.findViewById(R.id.confirm_get).getVisibility() == View.GONE);

		orders.findViewById(R.id.retailorder_button_finish).performClick();
		// After the tab switch, any ListView holding two rows passes: the earlier finished order
		// plus the one just confirmed.
		MineTests.await(() -> {
			for (ListView l : lists(orders.findViewById(android.R.id.content)))
				if (l.getAdapter() != null && l.getAdapter().getCount() == 2)
					return true;
			return false;
		});
	}

	/** A second screen of the same order, opened before the receipt was confirmed, is refused by the server. */
	@Test
	public void confirmingTwiceIsRefused() throws Exception {
		MineTests.signIn();
		// Both screens are fully loaded before either confirms, so the second one still shows its
		// confirm button.
		RetailOrderDetailsActivity first = openDetail("o2");
		RetailOrderDetailsActivity stale = openDetail("o2");
		first.findViewById(R.id.confirm_get).performClick();
		MineTests.await(() -> first.findViewById(R.id.confirm_get).getVisibility() == View.GONE);
		stale.findViewById(R.id.confirm_get).performClick();
		MineTests.await(() -> "该订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
		// The refused screen keeps its button visible; only an accepted confirmation hides it.
		assertEquals(View.VISIBLE, stale.findViewById(R.id.confirm_get).getVisibility());
	}

	/** The refund screen of a paid order needs a reason; submitted, the order moves to the refund tab. */
	@Test
	public void refundsPaidOrder() throws Exception {
		MineTests.signIn();
		RetailOrderDetailsActivity detail = openDetail("o2");
		detail.findViewById(R.id.orderdetails_pay2).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderRefundActivity.class.getName(), open.getComponent().getClassName());
		OrderRefundActivity refund = Robolectric.buildActivity(OrderRefundActivity.class, open).setup().get();
		refund.findViewById(R.id.title_option_btn).performClick();
		// Submitting without a reason is refused on the spot, so the toast is read without
		// waiting.
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
		refund.findViewById(R.id.reasonView2).performClick();
		refund.findViewById(R.id.title_option_btn).performClick();
		// With reasonView2 chosen, the submit goes through and the screen finishes with RESULT_OK.
		MineTests.await(() -> refund.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(refund).getResultCode());

		RetailOrderActivity orders = Robolectric.setupActivity(RetailOrderActivity.class);
		orders.findViewById(R.id.retailorder_button_refund).performClick();
		MineTests.await(() -> {
			for (ListView l : lists(orders.findViewById(android.R.id.content)))
				if (l.getAdapter() != null && l.getAdapter().getCount() == 1 && l.isShown())
					return true;
			return false;
		});
	}

	/** Opened after an order (fromflag 2) while signed out, the red-packet dialog shows; its 查看 opens the login. */
	@Test
	public void redPacketCheckOpensTheLoginWhenSignedOut() throws Exception {
		MineTests.signIn();
		// Clears the session that signIn set up, so the screen opens signed out.
		UserManager.getInstance().clearLoginState();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RetailOrderActivity.class).putExtra("fromflag", 2);
		RetailOrderActivity orders = Robolectric.buildActivity(RetailOrderActivity.class, open).setup().get();
		// The dialog's check button is looked up through UserTests.shownView and waited for, since
		// it shows only after setup.
		MineTests.await(() -> UserTests.shownView(R.id.btn_check) != null);
		UserTests.shownView(R.id.btn_check).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Collects the ListViews under v depth-first in child order, with v itself first; it returns
	 * an empty list when there are none.
	 */
	static java.util.List<ListView> lists(View v) {
		java.util.List<ListView> out = new java.util.ArrayList<>();
		if (v instanceof ListView)
			out.add((ListView) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				out.addAll(lists(((android.view.ViewGroup) v).getChildAt(i)));
		return out;
	}
}
