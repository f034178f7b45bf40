/*
 * Places cart orders and tests the pay screen WzPayActivity: the cart's pay count opens the order
 * screen, its pay button shows a pay-type dialog, and the chosen type starts WzPayActivity with
 * pay_mode, tradeno and totalPrice. Other tests start WzPayActivity directly with a pay_mode and
 * check how it ends: its result status, result code and whether it finishes. Red-packet locking
 * and release are checked through GetWalletsRequst, and an order with no address by deleting the
 * user's addresses first. The static helpers tagged, choosePayType and awaitStarted are also used
 * by the groupon and manual-payment tests in this package.
 */
package com.valvitec.consumer.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequest;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequestBean;
import com.valvitec.consumer.consignee.ui.AddNewBuyerInfoActivity;
import com.valvitec.consumer.pay.protocol.GetWalletsRequst;
import com.valvitec.consumer.pay.protocol.GetWalletsRequstBean;
import com.valvitec.consumer.pay.protocol.GetWalletsRequstR;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;
import com.valvitec.consumer.wxapi.WXEntryActivity;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceanorderActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/** The view under root whose tag is tag (the pay dialog tags its buttons with the pay type). */
	static View tagged(View root, Object tag) {
		// Depth-first: the root is tested before its children and the first match in child order
		// wins. tag.equals compares values, so the boxed int from choosePayType matches an Integer
		// tag of the same value.
		if (tag.equals(root.getTag()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = tagged(((ViewGroup) root).getChildAt(i), tag);
				if (v != null)
					return v;
			}
		// Null when no view in the tree has the tag; choosePayType then throws
		// NullPointerException on performClick.
		return null;
	}

	/** Picks a pay type in the pay dialog the screen shows. */
	static void choosePayType(int payType) {
		// Takes the most recently shown dialog, so the pay dialog has to be the last one opened
		// before this call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		tagged(dialog.getWindow().getDecorView(), payType).performClick();
	}

	static Intent awaitStarted(final Activity a) throws Exception {
		// A one-slot array lets the lambda keep the intent it finds, since a lambda cannot assign
		// a local variable.
		final Intent[] next = new Intent[1];
		// The queue is read until one intent turns up; after that next[0] short-circuits the
		// check, so later polls neither take another intent off the queue nor lose the one found.
		SearchTests.await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void placesOrderFromCartAndAlipayAnswersUnpaid() throws Exception {
		final ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.lv_list);
		// The cart is ready once its adapter shows two shop rows; clicking pay count earlier would
		// find no order to place.
		SearchTests.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		cart.findViewById(R.id.tv_paycount).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();

		PlaceanorderActivity a = Robolectric.buildActivity(PlaceanorderActivity.class, order).setup().get();
		a.findViewById(R.id.order_pay_btn).performClick();
		choosePayType(1);
		Intent pay = awaitStarted(a);
		assertEquals(WzPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("pay_mode", 0));
		// Cart orders get trade numbers starting with T, and 59.00 is the cart's whole sum.
		assertTrue(pay.getStringExtra("tradeno").startsWith("T"));
		assertEquals(59.0, pay.getDoubleExtra("totalPrice", 0), 0.001);

		// 支付宝替身：未支付
		final WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		// WzPayActivity finishes by itself once the payment answer comes back; -1 as the default
		// shows when m_PayReturnStatus is missing rather than 0.
		SearchTests.await(wz::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(wz).getResultCode());
		assertEquals(0, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	/** The user's platform red packets the server still offers. */
	static int usableRedPackets() throws Exception {
		GetWalletsRequstBean bean = new GetWalletsRequstBean();
		bean.userid = "u1";
		bean.page = 1;
		bean.num = 20;
		Answer answer = new Answer();
		// Lists page 1, up to 20 entries, of user u1's packets; a packet locked by an order drops
		// out of this count.
		new GetWalletsRequst(ServiceManager.getInstance().getRequestQueue(), answer, bean, "reds", 1, 0).run();
		return ((GetWalletsRequstR) answer.await().result).getRedpaperlist().size();
	}

	@Test
	public void redPacketIsLockedByTheOrderAndReleasedWhenUnpaid() throws Exception {
		final ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.lv_list);
		SearchTests.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		cart.findViewById(R.id.tv_paycount).performClick();
		PlaceanorderActivity a = Robolectric.buildActivity(PlaceanorderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();

		// 老城火锅 accepts platform red packets: its row opens the chooser
		ListView rows = (ListView) a.findViewById(R.id.order_list);
		Intent choose = null;
		// Each row's wzred_row is clicked until one starts an activity; rows that start nothing
		// leave choose null and the loop goes on. If no row opens the chooser, choose stays null
		// and the assertion below throws.
		for (int i = 0; i < rows.getAdapter().getCount() && choose == null; i++) {
			rows.getAdapter().getView(i, null, rows).findViewById(R.id.wzred_row).performClick();
			choose = shadowOf(a).getNextStartedActivity();
		}
		assertEquals(CashRedActivity.class.getName(), choose.getComponent().getClassName());
		final CashRedActivity reds = Robolectric.buildActivity(CashRedActivity.class, choose).setup().get();
		SearchTests.await(() -> reds.walletList.size() == 1);
		ListView redList = (ListView) reds.findViewById(R.id.redListView);
		// Choosing row 0 and then tapping back sets the chooser's result, which is passed to the
		// order screen by hand.
		redList.performItemClick(redList.getAdapter().getView(0, null, redList), 0, 0);
		reds.findViewById(R.id.title_back_layout).performClick();
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(reds).getResultIntent());
		// Every row view is built again after the result so the rows are bound with the chosen
		// packet before paying.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			rows.getAdapter().getView(i, null, rows);

		a.findViewById(R.id.order_pay_btn).performClick();
		choosePayType(1);
		Intent pay = awaitStarted(a);
		// 59.00 less the 5 yuan packet (500 fen)
		assertEquals(54.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
		// Zero usable packets shows the order has locked the only one the user had.
		assertEquals(0, usableRedPackets());

		// 未支付返回：锁定的红包释放
		Intent unpaid = new Intent().putExtra("m_PayReturnStatus", 0);
		shadowOf(a).receiveResult(pay, Activity.RESULT_OK, unpaid);
		// The release follows the unpaid result, so the count is polled until it is back to 1.
		SearchTests.await(() -> usableRedPackets() == 1);
	}

	/** A user who has deleted all their addresses is offered "add an address" on the order screen; a tap opens the new-address form. */
	@Test
	public void withoutAddressesTheOrderOffersToAddOne() throws Exception {
		// Both of user u1's addresses, a1 and a2, are deleted on the server; a null answer fails
		// the test before any screen opens.
		for (String id : new String[] { "a1", "a2" }) {
			DeleteBuyerRequestBean bean = new DeleteBuyerRequestBean();
			bean.userid = "u1";
			bean.addressid = id;
			Answer answer = new Answer();
			new DeleteBuyerRequest(ServiceManager.getInstance().getRequestQueue(), answer, bean, "delete", 1).run();
			assertNotNull(answer.await().result);
		}
		// no address chosen on an earlier order is kept on the device
		BuyerInfoManager.getInstance().clearBuyerInfo();
		final ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.lv_list);
		SearchTests.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		cart.findViewById(R.id.tv_paycount).performClick();
		PlaceanorderActivity a = Robolectric.buildActivity(PlaceanorderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();

		// the address answer hides the chosen-address and store rows
		SearchTests.await(() -> a.findViewById(R.id.order_address_layout).getVisibility() == View.GONE
				&& a.findViewById(R.id.store_address_layout).getVisibility() == View.GONE);
		View add = a.findViewById(R.id.order_new_address_layout);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AddNewBuyerInfoActivity.class.getName(), next.getComponent().getClassName());
		// The new-address form is opened with fromflag 3.
		assertEquals(3, next.getIntExtra("fromflag", 0));
	}

	@Test
	public void unionPayAnswersUnpaid() throws Exception {
		// pay_mode 3 with a trade number makes WzPayActivity start a further activity at once,
		// which the test then answers.
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 3).putExtra("tradeno", "TN1");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		Intent sdk = awaitStarted(wz);
		Intent answer = new Intent().putExtra("pay_result", "cancel");
		// A pay_result of cancel with RESULT_CANCELED ends the screen with m_PayReturnStatus 0.
		shadowOf(wz).receiveResult(sdk, Activity.RESULT_CANCELED, answer);
		assertTrue(wz.isFinishing());
		assertEquals(0, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void payScreenReturningNoDataClosesAsUnpaid() throws Exception {
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 3).putExtra("tradeno", "TN4");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		Intent sdk = awaitStarted(wz);
		// the user backs out of the pay screen: no result data
		shadowOf(wz).receiveResult(sdk, Activity.RESULT_CANCELED, null);
		// Null data ends the screen the same way as a cancel: it finishes with status 0.
		assertTrue(wz.isFinishing());
		assertEquals(0, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void wechatResponseReachesThePayScreen() {
		// 未知的支付方式：不拉起支付，等待结果
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 9).putExtra("tradeno", "TN2");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		// Mode 9 starts nothing and leaves the screen open, so a later response can still reach
		// it.
		assertFalse(wz.isFinishing());

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_COMM;
		// onResp with ERR_COMM finishes both the entry activity and the waiting WzPayActivity,
		// which gets m_PayReturnStatus 3.
		entry.onResp(resp);
		assertTrue(entry.isFinishing());
		assertTrue(wz.isFinishing());
		assertEquals(3, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void wechatNotInstalledClosesWithoutResult() {
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 5).putExtra("tradeno", "TN3");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		// pay_mode 5 closes the screen as soon as it is set up, with RESULT_CANCELED.
		assertTrue(wz.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(wz).getResultCode());
	}

	@Test
	public void withoutTradeNumberNothingIsLaunched() {
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 1)).setup().get();
		// Without tradeno the screen shows the lack_tradeno toast and stays open.
		assertFalse(wz.isFinishing());
		assertEquals(wz.getString(R.string.lack_tradeno), ShadowToast.getTextOfLatestToast());
	}
}
