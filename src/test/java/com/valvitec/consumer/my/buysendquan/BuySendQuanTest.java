/*
 * Robolectric tests cover vouchers bought with coins. They list an unused voucher and open its
 * consume code, buy one from its detail screen through the order screen to the order detail, check
 * the server's refusal above the purchase limit, and show a used voucher. Each screen after the
 * first is built from the Intent the previous one started, so extras pass along as in the app;
 * waits cover the asynchronous answers.
 */
package com.valvitec.consumer.my.buysendquan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.consumer.buysend.bean.BuySQuanDetailBean;
import com.valvitec.consumer.buysend.ui.BuySendQuanDetailActivity;
import com.valvitec.consumer.buysend.ui.BuySendQuanOrderActivity;
import com.valvitec.consumer.my.orders.exchangeorder.ExQuanOrderDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuySendQuanTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Runs before each test, so every screen opens signed in.
	 */
	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	@Test
	public void unusedVoucherOpensItsConsumeCode() throws Exception {
		final BuySendQuanListActivity a = Robolectric.setupActivity(BuySendQuanListActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.lv_pay_success_cart);
		// The list is filled asynchronously; exactly one unused voucher is expected.
		SearchTests.await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserQuanDetailActivity.class.getName(), next.getComponent().getClassName());
		UserQuanDetailActivity d = Robolectric.buildActivity(UserQuanDetailActivity.class, next).setup().get();
		// The detail screen shows the voucher's code after the prefix 消费码：.
		assertEquals("消费码：Q10001", ((TextView) d.findViewById(R.id.tv_quan_consume_code)).getText().toString());
	}

	@Test
	public void voucherBoughtWithCoinsGoesToTheOrder() throws Exception {
		// quanid t1 names the voucher to load; the price text starts with 使用￥ only once its detail
		// has arrived.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BuySendQuanDetailActivity.class).putExtra("quanid", "t1");
		final BuySendQuanDetailActivity a = Robolectric.buildActivity(BuySendQuanDetailActivity.class, i).setup().get();
		final TextView price = (TextView) a.findViewById(R.id.quan_detail_good_price);
		SearchTests.await(() -> price.getText().toString().startsWith("使用￥"));
		a.findViewById(R.id.quan_detail_exchange_button).performClick();
		// The order screen starts after an asynchronous step, so the test peeks, which leaves the
		// Intent for getNextStartedActivity.
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(BuySendQuanOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order screen receives the loaded detail bean as the Serializable extra detail, whose
		// rule_id is t1.
		assertEquals("t1", ((BuySQuanDetailBean) order.getSerializableExtra("detail")).rule_id);

		final BuySendQuanOrderActivity o = Robolectric.buildActivity(BuySendQuanOrderActivity.class, order).setup().get();
		// 券价1元，白拿币1.20元（120分）够付
		assertEquals("￥1.00", text(o, R.id.confirm_order_total_price));
		assertEquals("使用￥1.00白拿币兑换", text(o, R.id.confirm_order_balance));
		// The payable amount is the price minus the coins used: 1.00 − 1.00 = 0.00.
		assertEquals("应付金额：￥0.00", text(o, R.id.confirm_order_pay_amount));
		o.findViewById(R.id.confirm_order_submit).performClick();
		SearchTests.await(() -> shadowOf(o).peekNextStartedActivity() != null);
		Intent detail = shadowOf(o).getNextStartedActivity();
		assertEquals(ExQuanOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		Activity d = Robolectric.buildActivity(ExQuanOrderDetailActivity.class, detail).setup().get();
		// The order detail repeats the order screen's figures: price and total 1.00, give_pay 1.00
		// and true money 0.00.
		assertEquals("￥1.00", text(d, R.id.exquanorderdetail_ui_price_text));
		assertEquals("￥1.00", text(d, R.id.exquanorderdetail_ui_total_price_text));
		assertEquals("￥1.00", text(d, R.id.exquanorderdetail_ui_give_pay_money_text));
		assertEquals("￥0.00", text(d, R.id.exquanorderdetail_ui_true_money_text));
	}

	/**
	 * Fails if the id is not a TextView on the activity's screen.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buyingOverTheLimitShowsTheServerMessage() throws Exception {
		// Opens the order screen directly, with givetotal as a long and a detail bean that Gson
		// parses from lenient JSON with price 1.00 and buy_max_num 5.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BuySendQuanOrderActivity.class).putExtra("givetotal", 1000L)
				.putExtra("detail", new com.google.gson.Gson().fromJson("{rule_id:'t1',price:'1.00',stock_num:'20',buy_max_num:'5'}",
						BuySQuanDetailBean.class));
		final BuySendQuanOrderActivity o = Robolectric.buildActivity(BuySendQuanOrderActivity.class, i).setup().get();
		// One increase click comes before submitting; the refusal is the server's, and its message
		// appears as a toast.
		o.findViewById(R.id.confirm_order_increase).performClick();
		o.findViewById(R.id.confirm_order_submit).performClick();
		// Waits for any toast to appear, then checks its text.
		SearchTests.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("超出限购数量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usedVoucherShowsItsCode() {
		// The used voucher bean is parsed from JSON and passed as the Serializable extra usedbean;
		// no server answer is involved, so no wait follows.
		BuySQuanBean used = new com.google.gson.Gson().fromJson("{user_ticket_code:'Q10002',coupon_rule:'满50元减5元',shop_name:'老城火锅'}",
				BuySQuanBean.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BuySendQuanUsedActivity.class).putExtra("usedbean", used);
		BuySendQuanUsedActivity a = Robolectric.buildActivity(BuySendQuanUsedActivity.class, i).setup().get();
		// The used screen adds （已使用） after the consume code.
		assertEquals("消费码：Q10002（已使用）", ((TextView) a.findViewById(R.id.tv_quan_used_code)).getText().toString());
	}
}
