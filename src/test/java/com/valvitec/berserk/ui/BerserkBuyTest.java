/*
 * Robolectric tests that drive the 疯抢 purchase flow against the ApiStub rule's server. They list
 * the running projects, pick a quantity, sign in when asked, confirm with a consignee, try to pay,
 * and find the order in the order lists. Other tests cover stock shortages and confirming receipt.
 * Screens that a previous screen starts are built by hand with Robolectric.buildActivity from the
 * recorded intent, and their results are fed back with receiveResult. OldMineTests.await polls
 * until asynchronous requests have updated the views, so each assertion reads settled text.
 */
package com.valvitec.berserk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.berserk.bean.request.BerserkPlaceanorderBean;
import com.valvitec.berserk.bean.request.FqDetailOrder;
import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.berserk.protocol.StockNumR;
import com.valvitec.berserk.protocol.StockNumRequest;
import com.valvitec.berserk.protocol.StockNumRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.berserk.ui.fragment.BerserkShoppingOrderNewActivity;
import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyerAddrsMgr;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.OldUi;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.third.OldMineTests;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old 疯抢 screens: detail with stock, confirm the order and pay, my 疯抢 orders, order detail and receipt. */
@RunWith(RobolectricTestRunner.class)
public class BerserkBuyTest {
	/**
	 * JUnit creates a new test instance, and so a new rule, for each test. The stock figures below
	 * assume the data that the rule starts with.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/** Signs in on the old login screen (GuideLoginAcitivity) as a seed user. */
	static void signIn(String mobile, String password) throws Exception {
		OldMineTests.start();
		OldMineTests.logIn(new Intent(RuntimeEnvironment.getApplication(), GuideLoginAcitivity.class), mobile, password);
		// Clears the activities queued by the login, so later getNextStartedActivity calls see
		// only what the test itself starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 特惠 → 疯抢 on the old main screen: the list of running projects (the ended one is not offered). */
	static ListView runningProjects(MainActivity main) throws Exception {
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		main.findViewById(R.id.btn_tejia_fengqiang).performClick();
		Screens.idle();
		ListView list = (ListView) main.findViewById(R.id.fengqiang_list);
		// Waiting for two adapter items shows that the project request has returned before any row
		// is clicked.
		OldMineTests.await(() -> OldUi.items(list.getAdapter()).size() == 2);
		return list;
	}

	@Test
	public void theSpecialsTabListsTheRunningProjects() throws Exception {
		signIn("13800000001", "123456");
		OldUi.device();
		MainActivity main = OldUi.openMain();
		ListView list = runningProjects(main);
		// Positions include header rows, so getHeaderViewsCount is the position of the first
		// project row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(BerserkDetailsActivity.class.getName(), open.getComponent().getClassName());
		// The detail screen receives the clicked project as the serializable "fq_info" extra, and
		// fq1 is the first project.
		assertEquals("fq1", ((BerserkList) open.getSerializableExtra("fq_info")).getProject_code());
	}

	@Test
	public void buysTwoPiecesAndFindsTheOrderInTheList() throws Exception {
		// the old main screen, nobody signed in: 特惠 → 疯抢 → the first project
		OldMineTests.start();
		OldUi.device();
		MainActivity main = OldUi.openMain();
		ListView projects = runningProjects(main);
		shadowOf(projects).performItemClick(projects.getHeaderViewsCount());
		BerserkDetailsActivity detail = Robolectric.buildActivity(BerserkDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The stock arrives asynchronously, so the test waits for the text instead of reading it
		// at once.
		OldMineTests.await(() -> "库存8件".equals(text(detail, R.id.tv_detail_Stock)));
		assertEquals("阿克苏冰糖心苹果", text(detail, R.id.tv_fq_name));
		// One tap on the plus button moves the quantity from its starting value to 2.
		detail.findViewById(R.id.tv_add_num).performClick();
		assertEquals("2", text(detail, R.id.tv_shopcart_pronum));
		// buying asks for the login first
		detail.findViewById(R.id.tv_detail_buy).performClick();
		// With no session, the buy tap started the login screen; that intent is taken here.
		Intent loginIntent = shadowOf(detail).getNextStartedActivity();
		GuideLoginAcitivity login = OldMineTests.logIn(loginIntent, "13800000001", "123456");
		// Returning the login result lets the detail screen continue, so the second buy tap opens
		// the confirm screen.
		shadowOf(detail).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		detail.findViewById(R.id.tv_detail_buy).performClick();
		Intent confirm = shadowOf(detail).getNextStartedActivity();
		assertEquals(BerserkShoppingOrderNewActivity.class.getName(), confirm.getComponent().getClassName());

		BerserkShoppingOrderNewActivity order = Robolectric.buildActivity(BerserkShoppingOrderNewActivity.class, confirm).setup().get();
		// Two pieces at 29.90 each: 2 × 29.90 = 59.80.
		assertEquals("￥59.80", text(order, R.id.tv_berserorder_paymoney));
		// the consignee: the first of the user's addresses
		order.findViewById(R.id.rl_buyerinfo).performClick();
		Intent choose = shadowOf(order).getNextStartedActivity();
		ChoiceBuyerInfoActivity addresses = Robolectric.buildActivity(ChoiceBuyerInfoActivity.class, choose).setup().get();
		ListView rows = (ListView) addresses.findViewById(R.id.lv_buyerinfo);
		OldMineTests.await(() -> OldUi.items(rows.getAdapter()).size() == 2);
		// Taps the first address row. The address screen sets its result, which is then handed
		// back to the order screen.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		shadowOf(order).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("收货人: 小明", text(order, R.id.tv_buyer_name));

		// pay with Alipay: the stand-in answers unpaid, the screen stays for another try
		order.findViewById(R.id.tv_berserorder_pay).performClick();
		// Opening the pay dialog and choosing a payment button sends the payment attempt.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		// Any toast that starts with 支付 marks the end of the payment attempt.
		OldMineTests.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付"));
		// An unpaid answer must leave the order screen open for another try.
		assertTrue(!order.isFinishing());

		// my 疯抢 orders (我的 → 疯抢订单): the new order is listed, with its two pieces
		order.finish();
		// With both screens closed, the flow is back on the main screen's tabs.
		detail.finish();
		main.findViewById(R.id.ui_main_tab_mine).performClick();
		Screens.idle();
		// Earlier starts are cleared, so the next started activity is the order list.
		shadowOf(main).clearNextStartedActivities();
		OldUi.shownTab(main).getView().findViewById(R.id.rl_berserk_order).performClick();
		BerserkOrderListActivity list = Robolectric.buildActivity(BerserkOrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.listview);
		OldMineTests.await(() -> OldUi.items(orders.getAdapter()).size() == 1);
		// The row view is built straight from the adapter at the first position after the header
		// rows.
		View row = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
		// The quantity of 2 chosen on the detail screen and the 59.80 total both appear on the
		// row.
		assertEquals("x 2", ((TextView) row.findViewById(R.id.tv_buy_num)).getText().toString());
		assertEquals("￥59.80", ((TextView) row.findViewById(R.id.tv_totalprice)).getText().toString());
	}

	@Test
	public void theDetailShowsTheStockLeftWhenTheOrderScreenSendsTheBuyerBack() throws Exception {
		signIn("13800000001", "123456");
		// another buyer's order screen, open before the detail shows 库存8件, with the typed consignee:
		// a consignee an earlier test stored (SharePreferencesTools keeps the first test's context) would replace it
		BuyerAddrsMgr consignees = WZMainMgr.getInstance().getBuyerAddrsMgr();
		consignees.init(RuntimeEnvironment.getApplication());
		// Deletes only when an address is stored, so a clean state is left in every case.
		if (consignees.getCurBuyerAddr() != null)
			consignees.delete();
		// The other buyer's screen is built before the detail, so its order can take a piece after
		// the detail has shown 8.
		BerserkShoppingOrderActivity other = olderConfirm("5斤装", 1);
		OldUi.device();
		MainActivity main = OldUi.openMain();
		ListView projects = runningProjects(main);
		shadowOf(projects).performItemClick(projects.getHeaderViewsCount());
		BerserkDetailsActivity detail = Robolectric.buildActivity(BerserkDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		OldMineTests.await(() -> "库存8件".equals(text(detail, R.id.tv_detail_Stock)));
		detail.findViewById(R.id.tv_detail_buy).performClick();
		Intent confirm = shadowOf(detail).getNextStartedActivity();
		// The other screen's order reserves one 5斤装 piece, dropping the stock from 8 to 7 while
		// the detail still shows 8.
		other.findViewById(R.id.submit).performClick();
		OldMineTests.await(() -> remaining("5斤装") == 7);
		// the order screen closes with RESULT_OK (846: not enough stock): the detail asks for the stock again
		shadowOf(detail).receiveResult(confirm, android.app.Activity.RESULT_OK, null);
		// 8 − 1 = 7 shows that the detail read the stock again instead of keeping the old figure.
		OldMineTests.await(() -> "库存7件".equals(text(detail, R.id.tv_detail_Stock)));
	}

	@Test
	public void aShippedOrderIsReceived() throws Exception {
		// The second seed user has one shipped order.
		signIn("13800000002", "654321");
		BerserkOrderListActivity list = Robolectric.buildActivity(BerserkOrderListActivity.class).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.listview);
		OldMineTests.await(() -> OldUi.items(orders.getAdapter()).size() == 1);
		// The item click uses a null view and the first data position after the headers.
		orders.performItemClick(null, orders.getHeaderViewsCount(), 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		// The list passes the clicked order's code as the "order_code" extra.
		assertEquals("FQ1", open.getStringExtra("order_code"));

		BerserkOrderDetialsActivity detail = Robolectric.buildActivity(BerserkOrderDetialsActivity.class, open).setup().get();
		OldMineTests.await(() -> "已发货".equals(text(detail, R.id.tv_order_status)));
		View receipt = detail.findViewById(R.id.tv_receipt);
		assertEquals(View.VISIBLE, receipt.getVisibility());
		// Confirming receipt moves the status from 已发货 to 交易完成 and hides the button.
		receipt.performClick();
		OldMineTests.await(() -> "交易完成".equals(text(detail, R.id.tv_order_status)));
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, receipt.getVisibility());
	}

	/** The older confirm screen (PlaceanorderMgr.skipToFQShoppingOrderActivity): a consignee typed in, for count pieces of fq1. */
	static BerserkShoppingOrderActivity olderConfirm(String spec1, int count) {
		FqDetailOrder chosen = new FqDetailOrder();
		chosen.setCode("fq1");
		chosen.setSpec1(spec1);
		chosen.setSpec2("简装");
		chosen.setSoldNum(String.valueOf(count));
		// The total is the per-piece 29.9 times count, so one piece gives 29.9.
		chosen.setPrice(29.9 * count);
		// The order data travels under the key BerserkPlaceanorderBean in the intent the screen is
		// built from.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BerserkShoppingOrderActivity.class)
				.putExtra("BerserkPlaceanorderBean", new BerserkPlaceanorderBean(chosen));
		// The consignee fields are filled after setup, once the views exist.
		BerserkShoppingOrderActivity order = Robolectric.buildActivity(BerserkShoppingOrderActivity.class, open).setup().get();
		((EditText) order.findViewById(R.id.userName_dingdan)).setText("小明");
		((EditText) order.findViewById(R.id.userTel_dingdan)).setText("13800000001");
		((EditText) order.findViewById(R.id.userAddr_dingdan)).setText("郑州市金水区花园路10号");
		return order;
	}

	/** Pieces of fq1 left in this spec, as the detail screens ask (fqgetremainnumber). */
	static int remaining(String spec1) throws Exception {
		StockNumRequestBean bean = new StockNumRequestBean();
		bean.project_code = "fq1";
		bean.spec1 = spec1;
		bean.spec2 = "简装";
		Answer answer = new Answer();
		// Sends the same stock request the detail screens use, through the app's request queue;
		// answer.await waits for the reply.
		new StockNumRequest(ServiceManager.getInstance().getRequestQueue(), answer, bean, "stock", 1).run();
		// The remaining count comes back as a string; a non-numeric value would throw
		// NumberFormatException.
		return Integer.parseInt(((StockNumR) answer.await().result).getRemainingnumber());
	}

	@Test
	public void olderConfirmOrdersWithATypedConsignee() throws Exception {
		signIn("13800000001", "123456");
		BerserkShoppingOrderActivity order = olderConfirm("5斤装", 1);
		// One piece at 29.9 is shown with two decimals.
		assertEquals("￥29.90", text(order, R.id.dingdan_price));
		order.findViewById(R.id.submit).performClick();
		// the server took the order (its piece is reserved); Alipay's stand-in answers unpaid and the screen stays
		OldMineTests.await(() -> remaining("5斤装") == 7);
		assertTrue(!order.isFinishing());
		BerserkOrderListActivity list = Robolectric.buildActivity(BerserkOrderListActivity.class).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.listview);
		// The unpaid order still appears in the user's order list.
		OldMineTests.await(() -> OldUi.items(orders.getAdapter()).size() == 1);
	}

	@Test
	public void moreThanTheStockSendsTheBuyerBackToTheDetail() throws Exception {
		signIn("13800000001", "123456");
		// 10斤装 sold out after the detail was shown
		BerserkShoppingOrderActivity order = olderConfirm("10斤装", 1);
		order.findViewById(R.id.submit).performClick();
		// 846: not enough stock left; the detail screen refreshes the stock on this result
		OldMineTests.await(order::isFinishing);
		// RESULT_OK here is the signal the detail screen uses to refresh its stock, not a sign
		// that the purchase succeeded.
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(order).getResultCode());
	}
}
