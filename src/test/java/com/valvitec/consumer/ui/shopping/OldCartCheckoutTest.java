/*
 * Drives the cart and confirm-pay screens with Robolectric, with the ApiStub rule applied around
 * each test. setUp signs in and adds consignee a1, so checkout has a current consignee unless a
 * test deletes it first. checkoutWholeCart waits for the cart's two shops, selects all, and opens
 * ConfirmPayActivity with the intent the cart started. The red-packet tests then reach into one
 * shop's row through shopRow and read its prices. One test opens the cart offline and refreshes it
 * once the network is back.
 */
package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.booking.BookingUi;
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

/** Old UI: the cart, confirming the order with the current consignee, and paying (never paid here). */
@RunWith(RobolectricTestRunner.class)
public class OldCartCheckoutTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
		// This is the consignee the confirm screen shows. refusesAnOrderWithoutConsignee deletes
		// it again before checkout.
		WZMainMgr.getInstance().getBuyerAddrsMgr().add("u1", "小明", "13800000001", "花园路10号", "a1");
	}

	/**
	 * Each test that calls this gets a fresh cart and a fresh confirm screen, so totals and
	 * red-packet choices never carry over between tests.
	 */
	static ConfirmPayActivity checkoutWholeCart() throws Exception {
		ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		ListView shops = (ListView) cart.findViewById(R.id.lv_shoppingcart_content);
		// The count subtracts headers and footers, so the value 2 means two shop rows, not two
		// list children.
		BookingUi.await(() -> shops.getCount() - shops.getHeaderViewsCount() - shops.getFooterViewsCount() == 2);
		CheckBox all = (CheckBox) cart.findViewById(R.id.cb_allChecked);
		all.setPressed(true);
		all.performClick();
		cart.findViewById(R.id.tv_shoppingcart_finish).performClick();
		Intent next = BookingUi.next(cart);
		assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
		// The confirm screen is built from the intent the cart started, so it receives the cart's
		// selection as its extras.
		return Robolectric.buildActivity(ConfirmPayActivity.class, next).setup().get();
	}

	/** 珍珠奶茶 x2 (10.00) and 鲜切羊肉 x1 (39.00): the order is placed, the Alipay stand-in cancels, the cart is emptied. */
	@Test
	public void checksOutTheCartAndLeavesTheOrderUnpaid() throws Exception {
		ConfirmPayActivity pay = checkoutWholeCart();
		// The total is 2 x 10.00 plus 1 x 39.00, which gives 59.00.
		assertEquals("合计:￥59.00", BookingUi.text(pay, R.id.tv_total_price));
		assertEquals("小明", BookingUi.text(pay, R.id.tv_buyer_name));
		pay.findViewById(R.id.tv_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		BookingUi.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

		// A new cart screen is opened after paying, and the test waits until the empty-cart view
		// shows.
		ShoppingCartActivity again = Robolectric.setupActivity(ShoppingCartActivity.class);
		BookingUi.await(() -> again.findViewById(R.id.ll_EmptyCar).getVisibility() == View.VISIBLE);
	}

	/** 老城火锅's own red packet (满30减10) is picked for its 39.00 and comes off what is paid there. */
	@Test
	public void picksTheShopsRedPacket() throws Exception {
		ConfirmPayActivity pay = checkoutWholeCart();
		shopRow(pay, "老城火锅").findViewById(R.id.ll_shop_red).performClick();
		Intent pick = BookingUi.next(pay);
		CashRedActivity reds = Robolectric.buildActivity(CashRedActivity.class, pick).setup().get();
		ListView list = (ListView) reds.findViewById(R.id.listview);
		BookingUi.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		reds.findViewById(R.id.btn_back).performClick();
		// Robolectric does not pass results between activities by itself. The red-packet screen's
		// result intent is handed to the pay screen as the answer to the original pick request.
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(reds).getResultIntent());
		View row = shopRow(pay, "老城火锅");
		// The 10.00 packet is shown for the shop, and its 39.00 drops to 29.00.
		assertEquals("10.00", ((TextView) row.findViewById(R.id.tv_shop_price)).getText().toString());
		assertEquals("29.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
	}

	/** Choosing 老城火锅's gift instead of its red packet: the packet no longer comes off, the whole 39.00 is paid there. */
	@Test
	public void choosesTheGiftInsteadOfTheRedPacket() throws Exception {
		ConfirmPayActivity pay = checkoutWholeCart();
		shopRow(pay, "老城火锅").findViewById(R.id.ll_shop_red).performClick();
		Intent pick = BookingUi.next(pay);
		CashRedActivity reds = Robolectric.buildActivity(CashRedActivity.class, pick).setup().get();
		ListView list = (ListView) reds.findViewById(R.id.listview);
		BookingUi.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		reds.findViewById(R.id.btn_back).performClick();
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(reds).getResultIntent());
		// Tapping the gift option after a packet was applied must undo the packet. The shop price
		// goes back to 0.00 and its total back to 39.00.
		shopRow(pay, "老城火锅").findViewById(R.id.ll_gifts).performClick();
		View row = shopRow(pay, "老城火锅");
		assertEquals("0.00", ((TextView) row.findViewById(R.id.tv_shop_price)).getText().toString());
		assertEquals("39.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
	}

	/** Opened offline, the cart takes a tap on select-all; a pull once back online lists its two shops. */
	@Test
	public void opensOfflineAndLoadsOnAPullOnceOnline() throws Exception {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The current network info is kept so it can be restored. Setting it to null makes the
		// cart open with no active connection.
		shadowOf(net).setActiveNetworkInfo(null);
		ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		CheckBox all = (CheckBox) cart.findViewById(R.id.cb_allChecked);
		all.setPressed(true);
		all.performClick();
		shadowOf(net).setActiveNetworkInfo(online);
		// The refresh callback is called directly in place of a pull gesture, after the network
		// has been restored.
		cart.onRefresh();
		ListView shops = (ListView) cart.findViewById(R.id.lv_shoppingcart_content);
		BookingUi.await(() -> shops.getCount() - shops.getHeaderViewsCount() - shops.getFooterViewsCount() == 2);
	}

	/**
	 * Finds the confirm screen's row for the shop with the given name. It unwraps a
	 * HeaderViewListAdapter so index i covers data rows only. Each row is built anew with
	 * getView(i, null, ...), so it reflects the adapter's current data.
	 */
	static View shopRow(ConfirmPayActivity pay, String name) {
		ListView shops = (ListView) pay.findViewById(R.id.listview);
		ListAdapter a = shops.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, shops);
			if (name.equals(((TextView) row.findViewById(R.id.shopName_shopping)).getText().toString()))
				return row;
		}
		// No row matched, so the test fails with the shop name as the message.
		throw new AssertionError(name);
	}

	/** The quantity box of the cart's 修改购买数量 dialog is cleared, then + gives 1 instead of crashing. */
	@Test
	public void addOnAnEmptyQuantityBoxGivesOne() throws Exception {
		ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		ListView shops = (ListView) cart.findViewById(R.id.lv_shoppingcart_content);
		BookingUi.await(() -> shops.getCount() - shops.getHeaderViewsCount() - shops.getFooterViewsCount() == 2);
		ListAdapter a = shops.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		// This is the first shop's nested product list. Tapping its first product's quantity opens
		// the quantity dialog.
		ListView products = (ListView) a.getView(0, null, shops).findViewById(R.id.lv_shoppingcart_proMsg);
		products.getAdapter().getView(0, null, products).findViewById(R.id.tv_shopcart_pronum).performClick();
		EditText box = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_shopcart_pronum);
		// The box is emptied before + is pressed, and the expected result is 1.
		box.setText("");
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_num).performClick();
		assertEquals("1", box.getText().toString());
	}

	/** Without a consignee the order isn't sent. */
	@Test
	public void refusesAnOrderWithoutConsignee() throws Exception {
		// Removes the consignee added in setUp, so the confirm screen shows its no-consignee
		// block.
		WZMainMgr.getInstance().getBuyerAddrsMgr().delete();
		ConfirmPayActivity pay = checkoutWholeCart();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_buyerinfo_no_exist).getVisibility());
		pay.findViewById(R.id.tv_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		assertEquals("收获人信息不完整", ShadowToast.getTextOfLatestToast());
	}
}
