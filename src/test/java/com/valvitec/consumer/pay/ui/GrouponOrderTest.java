/*
 * Drives the group-buy flow across screens: the project list opens a detail, the detail's add and
 * buy buttons start the order screen, and the order screen opens an address chooser and then a pay
 * dialog. Each step builds the next activity from the intent the previous one started, because
 * Robolectric records started intents rather than launching them. Sign-in runs before every test,
 * and remaining asks the server for a spec's stock directly, to see what an order holds or leaves
 * alone.
 */
package com.valvitec.consumer.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.berserk.GrouponActivity;
import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.berserk.protocol.StockNumR;
import com.valvitec.berserk.protocol.StockNumRequest;
import com.valvitec.berserk.protocol.StockNumRequestBean;
import com.valvitec.berserk.ui.GrouponDetailActivity;
import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.ui.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Group buy (给赞团): project list, detail with spec stock and quantity, then the order with address and pay type. */
@RunWith(RobolectricTestRunner.class)
public class GrouponOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/** From the list to the order screen: the detail's first spec, its stock and the chosen quantity travel on. */
	private Intent chooseTwoApples() throws Exception {
		GrouponActivity list = Robolectric.buildActivity(GrouponActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview_groupon);
		// the ended project is not offered
		SearchTests.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
		// The first data row sits after any header views, so its position is the header count
		// rather than 0.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		// getNextStartedActivity takes the intent the click started off the queue; it is null if
		// nothing started, and the next line then throws.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(GrouponDetailActivity.class.getName(), open.getComponent().getClassName());

		GrouponDetailActivity detail = Robolectric.buildActivity(GrouponDetailActivity.class, open).setup().get();
		TextView stock = (TextView) detail.findViewById(R.id.groupon_concrete_artical_inventory);
		// Waiting for the stock to show 8 makes sure the spec data has loaded before the quantity
		// changes; after the two-piece order, remaining reports 8 less 2, that is 6.
		SearchTests.await(() -> stock.getText().toString().contains("8"));
		// One tap on add takes the quantity to 2, which the order screen shows as "x 2".
		detail.findViewById(R.id.groupon_concrete_artical_quantity_add).performClick();
		detail.findViewById(R.id.groupon_concrete_artical_buy).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(GrouponorderActivity.class.getName(), order.getComponent().getClassName());
		return order;
	}

	/** Picks the first of the user's addresses in the list the order screen opens. */
	private void chooseAddress(GrouponorderActivity order) throws Exception {
		// The empty-address row is clicked, so the order screen must have opened with no address
		// chosen.
		order.findViewById(R.id.ll_groupon_order_address_empty).performClick();
		Intent choose = shadowOf(order).getNextStartedActivity();
		assertEquals(ChoiceBuyerInfoActivity.class.getName(), choose.getComponent().getClassName());
		ChoiceBuyerInfoActivity addresses = Robolectric.buildActivity(ChoiceBuyerInfoActivity.class, choose).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.choice_address_listview);
		SearchTests.await(() -> list.getAdapter().getCount() == 2);
		// The row view comes from the adapter so the click handler gets a real row for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The chooser's result is handed to the order screen by hand, since the two activities
		// were built separately and no result passes between them on its own.
		shadowOf(order).receiveResult(choose, shadowOf(addresses).getResultCode(), null);
		assertEquals("小明", ((TextView) order.findViewById(R.id.tv_address_user_name)).getText().toString());
	}

	/**
	 * Asks for the stock left in project fq1 for the given spec1, with an empty spec2.
	 * Answer.await waits for the reply; a remainingnumber that is not an integer makes parseInt
	 * throw NumberFormatException.
	 */
	private static int remaining(String spec1) throws Exception {
		StockNumRequestBean bean = new StockNumRequestBean();
		bean.project_code = "fq1";
		bean.spec1 = spec1;
		bean.spec2 = "";
		Answer answer = new Answer();
		new StockNumRequest(ServiceManager.getInstance().getRequestQueue(), answer, bean, "stock", 1).run();
		return Integer.parseInt(((StockNumR) answer.await().result).getRemainingnumber());
	}

	@Test
	public void ordersTwoPiecesAndPaysWithAlipay() throws Exception {
		GrouponorderActivity order = Robolectric.buildActivity(GrouponorderActivity.class, chooseTwoApples()).setup().get();
		assertEquals("x 2", ((TextView) order.findViewById(R.id.tv_groupon_order_buy_num)).getText().toString());
		// The payable is the unit price 29.90 times the quantity 2: 59.80.
		assertEquals("￥59.80", ((TextView) order.findViewById(R.id.tv_groupon_order_payable)).getText().toString());
		chooseAddress(order);

		order.findViewById(R.id.bt_groupon_order_submit).performClick();
		// 1 is the tag of the pay dialog button clicked, and it comes back as pay_mode 1 on the
		// pay intent.
		PlaceanorderActivityTest.choosePayType(1);
		Intent pay = PlaceanorderActivityTest.awaitStarted(order);
		assertEquals(WzPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("pay_mode", 0));
		assertEquals("FQ2", pay.getStringExtra("tradeno"));
		assertEquals(59.8, pay.getDoubleExtra("totalPrice", 0), 0.001);
		// the order holds its two pieces of the 5斤装 stock
		assertEquals(6, remaining("5斤装"));

		// unpaid: the screen stays for another try
		shadowOf(order).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("m_PayReturnStatus", 0));
		assertTrue(!order.isFinishing());
	}

	@Test
	public void moreThanTheLimitPerUserIsRefused() throws Exception {
		// The order input is built directly with buy_num 4, one over the limit of 3 named in the
		// toast, so the list and detail screens are skipped.
		GroupondetailBean four = new GroupondetailBean();
		four.setProject_code("fq1");
		four.setProject_title("阿克苏冰糖心苹果");
		four.setCurrent_price("29.90");
		four.setSpec1_value("5斤装");
		four.setSpec2_value("简装");
		four.setBuy_num("4");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GrouponorderActivity.class)
				.putExtra("groupon_oderInfo", four);
		GrouponorderActivity order = Robolectric.buildActivity(GrouponorderActivity.class, intent).setup().get();
		chooseAddress(order);
		order.findViewById(R.id.bt_groupon_order_submit).performClick();
		PlaceanorderActivityTest.choosePayType(1);
		// The refusal arrives as a toast after the pay type is chosen, so the test polls for it.
		SearchTests.await(() -> "每人最多购买3份".equals(ShadowToast.getTextOfLatestToast()));
		// Stock stays at 8: the refused order holds no pieces, while the accepted two-piece order
		// leaves 6.
		assertEquals(8, remaining("5斤装"));
	}
}
