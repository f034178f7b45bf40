/*
 * Covers the pay-by-amount screen for shop s1 and two pickers it uses. A bare FragmentActivity,
 * built after sign-in, serves as the launcher: OrderPayHelper starts screens from it, and each
 * test builds the recorded intent into the screen under test. The tests check the amount checks
 * and their toasts, the pay intent and the result page that reads the order it created, the
 * red-packet list, and the voucher check that is toggled and returned.
 */
package com.valvitec.consumer.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ManualInputPaymentActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Launcher for the OrderPayHelper calls, replaced before each test so intents started in one
	 * test do not reach the next.
	 */
	FragmentActivity host;

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
		host = Robolectric.setupActivity(FragmentActivity.class);
	}

	/** The pay screen as the shop pages open it, for 老城火锅. */
	ManualInputPaymentActivity open() {
		// The shop string carries the id, name, shopredpaper and fromFlag; the name shows up again
		// in the title "付款给老城火锅".
		OrderPayHelper.getInstance().startManualPayment(host,
				"{shopid:'s1',shopname:'老城火锅',shopredpaper:'1',fromFlag:1}", 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// The recorded intent is null if startManualPayment started nothing, and buildActivity
		// then fails.
		return Robolectric.buildActivity(ManualInputPaymentActivity.class, intent).setup().get();
	}

	@Test
	public void paysShopByAmountAndShowsTheOrder() throws Exception {
		ManualInputPaymentActivity a = open();
		assertEquals("付款给老城火锅", ((TextView) a.findViewById(R.id.tv_book_payment_shop_name)).getText().toString());
		((EditText) a.findViewById(R.id.tv_book_payment_info_total)).setText("100");
		((EditText) a.findViewById(R.id.tv_book_payment_info_not)).setText("20");
		// With a total of 100 and 20 not discounted, the pay intent's totalPrice is the whole 100,
		// and the result page later shows ￥100.00 paid and ￥20.00 under out_money.
		a.findViewById(R.id.bt_book_payment_submit).performClick();
		PlaceanorderActivityTest.choosePayType(1);
		Intent pay = PlaceanorderActivityTest.awaitStarted(a);
		assertEquals(WzPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(100.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
		String code = pay.getStringExtra("tradeno");
		// Trade numbers from this screen start with P; cart orders in PlaceanorderActivityTest
		// start with T.
		assertTrue(code.startsWith("P"));

		// 付款结果页读取该订单
		Intent done = new Intent(a, AfterBuySucessActivity.class).putExtra("ordercode", code).putExtra("shopid", "s1");
		// The result page is opened straight from the order code and shop id, not by way of the
		// pay screen.
		final AfterBuySucessActivity after = Robolectric.buildActivity(AfterBuySucessActivity.class, done).setup().get();
		final TextView paid = (TextView) after.findViewById(R.id.afterbuysucess_true_money_txt);
		// The page fills the paid text after it loads the order, so the test waits until the text
		// is not empty.
		SearchTests.await(() -> paid.getText().length() > 0);
		assertEquals("￥100.00", paid.getText().toString());
		assertEquals("￥20.00", ((TextView) after.findViewById(R.id.out_money_txt)).getText().toString());
		assertEquals("请老城火锅扫码确认", ((TextView) after.findViewById(R.id.afterbuysucess_scan_hint_txt)).getText().toString());
	}

	@Test
	public void emptyAmountIsRefused() {
		ManualInputPaymentActivity a = open();
		// With both amount fields empty, submitting stops at the nopayamount toast before any pay
		// dialog is shown.
		a.findViewById(R.id.bt_book_payment_submit).performClick();
		assertEquals(a.getString(R.string.alert_pay_nopayamount), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void undiscountedPartIsCappedAtTheTotal() {
		ManualInputPaymentActivity a = open();
		((EditText) a.findViewById(R.id.tv_book_payment_info_total)).setText("10");
		EditText out = (EditText) a.findViewById(R.id.tv_book_payment_info_not);
		// The check runs as the text changes: with a total of 10, typing 30 shows a toast and puts
		// the field back to 10.
		out.setText("30");
		assertEquals("金额太大 暂不能受理", ShadowToast.getTextOfLatestToast());
		assertEquals("10", out.getText().toString());
	}

	@Test
	public void decimalAmountCanBeTyped() {
		ManualInputPaymentActivity a = open();
		EditText total = (EditText) a.findViewById(R.id.tv_book_payment_info_total);
		// The keys are appended one at a time, as typing does, so the field's input checks see
		// "1", "12", "12." and "12.5", and the decimal point has to survive while it is last.
		for (String key : new String[] { "1", "2", ".", "5" })
			total.append(key);
		assertEquals("12.5", total.getText().toString());
	}

	@Test
	public void redPacketListShowsOnlyUsablePlatformPackets() throws Exception {
		// Starts the packet list for shop s1 with an empty wallet list and amount 100; the other
		// int arguments are passed as they stand.
		OrderPayHelper.startCashRedActivity(host, 0, new ArrayList<WzWalletInfo>(), "s1", 100, 2);
		final CashRedActivity a = Robolectric.buildActivity(CashRedActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The test waits for any packet and then asserts exactly one, so a list that also kept
		// unusable packets would fail.
		SearchTests.await(() -> a.walletList.size() > 0);
		assertEquals(1, a.walletList.size());
		assertEquals("r1", a.walletList.get(0).getRedpaperid());
	}

	@Test
	public void voucherListPicksAndReturnsTheChosenVoucher() throws Exception {
		// checkedTicketId ut1 makes that voucher's row start out checked.
		Intent intent = new Intent(host, CouponTicketActivity.class).putExtra("shop_id", "s1").putExtra("checkedTicketId", "ut1");
		final CouponTicketActivity a = Robolectric.buildActivity(CouponTicketActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.coupon_listview);
		SearchTests.await(() -> list.getAdapter().getCount() == 1);
		// Each check state is read from a view the adapter builds anew, so it shows the adapter's
		// state and not an old row.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((CheckBox) row.findViewById(R.id.ticket_check)).isChecked());
		// The first click unchecks ut1 and the second checks it again, so the result sent by
		// title_option_btn holds ut1.
		list.performItemClick(row, 0, 0);
		assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.ticket_check)).isChecked());
		list.performItemClick(row, 0, 0);
		a.findViewById(R.id.title_option_btn).performClick();
		BuySQuanBean chosen = (BuySQuanBean) shadowOf(a).getResultIntent().getSerializableExtra("ticket");
		assertEquals("ut1", chosen.user_ticket_id);
	}
}
