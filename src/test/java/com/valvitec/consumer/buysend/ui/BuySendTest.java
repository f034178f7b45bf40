/*
 * Walks the buy-send and free-exchange flows screen by screen under Robolectric, with the ApiStub
 * rule in place and a user signed in before each test. Tests either build one activity from a
 * hand-made intent, or chain screens by taking the intent each one started and building the next
 * activity from it, feeding picker results back with receiveResult. Coin balances are read back
 * through coins() to prove whether an order spent them. Amounts are in hundredths, so a balance of
 * 120 shows as 1.2 and a shortfall of 80 as ￥0.80.
 */
package com.valvitec.consumer.buysend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.ui.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.city.selectcity.CityListSelectActivity;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderDetailActivity;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BuySendTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	@After
	public void noAddressLeft() {
		// Removes any address that withAddress stored, so it cannot carry into the next test;
		// SearchTests.start then runs again.
		BuyerInfoManager.getInstance().clearBuyerInfo();
		NearbyViews.settle();
		SearchTests.start();
	}

	/** 我的 → 白拿币: the 免费兑换 hub as the main screen's Mine tab opens it. */
	static BuysendFreeExchangeActivity hubFromMine() throws Exception {
		MainActivity main = MineTests.openMineTab();
		MineTests.minePage(main).findViewById(R.id.my_wz_coins).performClick();
		// The coin entry must start BuysendFreeExchangeActivity; the hub is then built from that
		// exact intent, so it receives whatever extras the Mine tab passed.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BuysendFreeExchangeActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(BuysendFreeExchangeActivity.class, next).setup().get();
	}

	/**
	 * Asks for the coin total of user "u1" through the same request class the app uses, blocks on
	 * Answer.await until the reply arrives, and returns give_total as text, for example "120" when
	 * nothing has been spent.
	 */
	static String coins() throws Exception {
		GiftsIntegralTotalRequestBean bean = new GiftsIntegralTotalRequestBean();
		bean.userid = "u1";
		Answer a = new Answer();
		new GiftsIntegralTotalRequest(ServiceManager.getInstance().getRequestQueue(), a, bean, "t", 1).run();
		return ((GiftsIntegralTotalR) a.await().result).getGive_total();
	}

	static Intent open(Class<? extends Activity> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	/**
	 * Gson parses leniently here, so the tests' JSON literals can use unquoted keys and
	 * single-quoted values.
	 */
	static FrEhgProductBean product(String json) {
		return new Gson().fromJson(json, FrEhgProductBean.class);
	}

	/**
	 * Stores one complete address as the current buyer info, so order screens have an address to
	 * submit with.
	 */
	static void withAddress() {
		BuyerInfoBean b = new Gson().fromJson("{id:'a1',userid:'u1',name:'小明',mobile:'13800000001',province:'河南省',city:'郑州市',"
				+ "county:'金水区',address:'花园路10号',room_num:'301'}", BuyerInfoBean.class);
		BuyerInfoManager.getInstance().setContext(RuntimeEnvironment.getApplication());
		BuyerInfoManager.getInstance().setBuyerInfo(b);
	}

	@Test
	public void shopsTakingPartAreListedAndOpen() throws Exception {
		final BuySendInShopActivity a = Robolectric.setupActivity(BuySendInShopActivity.class);
		final ListView list = (ListView) a.firstFragment.getView().findViewById(R.id.shop_list);
		// The list fills only after the fragment's request returns, so the click waits for at
		// least one row.
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// performItemClick takes a row view; the adapter's own view for position 0 is passed as
		// the clicked view.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	/** 我的 → 白拿币 → 白拿商家, for a user by 洛阳水席: choosing 郑州 in the city picker lists the buy-send shops of 郑州. */
	@Test
	public void choosingACityListsItsShops() throws Exception {
		NearbyViews.openCities();
		// Places the user at Luoyang coordinates before the hub opens, so the shop list starts
		// with that city's shops.
		SearchNavigator.getInstance().getMapProvider().setLocation(1, "34.6710", "112.4410", "410300", "洛阳", "西工区", "中州路8号", "中州路");
		BuysendFreeExchangeActivity hub = hubFromMine();
		hub.findViewById(R.id.rl_shopentry).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		final BuySendInShopActivity shops = Robolectric.buildActivity(BuySendInShopActivity.class, open).setup().get();
		final ListView list = (ListView) shops.firstFragment.getView().findViewById(R.id.shop_list);
		SearchTests.await(() -> NearbyViews.names(list).equals(Arrays.asList("洛阳水席")));

		shops.findViewById(R.id.rl_title_location).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(shops).getNextStartedActivityForResult();
		final CityListSelectActivity picker = Robolectric.buildActivity(CityListSelectActivity.class, pick.intent).setup().get();
		final ListView cities = (ListView) picker.findViewById(R.id.cityList);
		SearchTests.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		// The order of the two cities is not assumed: if row 0 is not 郑州, row 1 must be.
		int zhengzhou = "郑州".equals(((OpenCityInfo) cities.getAdapter().getItem(0)).getCity_name()) ? 0 : 1;
		shadowOf(cities).performItemClick(zhengzhou);
		// Robolectric does not deliver results between separately built activities, so the
		// picker's result code and intent are handed to the shop list by hand.
		shadowOf(shops).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		SearchTests.await(() -> NearbyViews.names(list).equals(Arrays.asList("老城火锅")));
		assertEquals("郑州", ((TextView) shops.findViewById(R.id.tv_title_location)).getText().toString());
	}

	@Test
	public void productListShowsCoinsAndOpensDetail() throws Exception {
		final BuySendProductListActivity a = Robolectric.setupActivity(BuySendProductListActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// Four products are expected. The balance label fills separately, so it gets its own wait.
		SearchTests.await(() -> list.getAdapter().getCount() == 4);
		TextView balance = (TextView) a.findViewById(R.id.balance);
		// The balance of 120 is shown divided by 100, so it reads 1.2.
		SearchTests.await(() -> balance.getText().toString().startsWith("我的白拿币 1.2"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FrExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
		// The tapped product travels whole as the serializable "detail" extra.
		assertEquals("gp1", ((FrEhgProductBean) next.getSerializableExtra("detail")).getGive_product_id());
	}

	@Test
	public void detailTakesQuantityToOrderConfirmation() throws Exception {
		Intent i = open(FrExchangeDetailActivity.class).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',subname:'550ml',wzprice:'100',stock_num:'10',total_sale_num:'5'}"));
		final FrExchangeDetailActivity a = Robolectric.buildActivity(FrExchangeDetailActivity.class, i).setup().get();
		// The quantity starts at 1, so one tap on plus makes buynum 2. givetotal carries the
		// balance of 120, not the 2 × 100 price.
		a.findViewById(R.id.plus).performClick();
		a.findViewById(R.id.exchange).performClick();
		// The next screen is started asynchronously, so the test peeks until it appears and only
		// then takes it.
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BuySendAddOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getLongExtra("buynum", 0));
		assertEquals(120, next.getLongExtra("givetotal", 0));
	}

	@Test
	public void coinsCoveringTheTotalExchangeForFree() throws Exception {
		withAddress();
		// A balance of 120 against 1 × wzprice 100: the coins cover the total, so the confirm
		// button offers the free exchange.
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 1L).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',wzprice:'100',stock_num:'10'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
		TextView pay = (TextView) a.findViewById(R.id.tv_buysend_addorder_payconfirm);
		assertEquals("免费白拿", pay.getText().toString());
		pay.performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExchangeOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		// 120 − 100 leaves 20 coins on the account after the free order.
		assertEquals("20", coins());
	}

	/** 我的 → 白拿币 → a product → 兑换: the order's address row opens the consignee chooser, whose pick is the order's address. */
	@Test
	public void orderGetsItsAddressFromTheConsigneeChooser() throws Exception {
		// Clears any stored address, so the order screen shows its empty-address prompt.
		BuyerInfoManager.getInstance().clearBuyerInfo();
		final BuysendFreeExchangeActivity hub = hubFromMine();
		final AbsListView grid = (AbsListView) hub.findViewById(R.id.mygrid);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		final FrExchangeDetailActivity detail = Robolectric.buildActivity(FrExchangeDetailActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.exchange).performClick();
		SearchTests.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		final BuySendAddOrderActivity order = Robolectric.buildActivity(BuySendAddOrderActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		View empty = order.findViewById(R.id.tv_buysend_addorder_address_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		empty.performClick();

		// The prompt starts the chooser for result. Robolectric only records that start, so the
		// test builds the chooser from the recorded intent.
		ShadowActivity.IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(ChoiceBuyerInfoActivity.class.getName(), choose.intent.getComponent().getClassName());
		final ChoiceBuyerInfoActivity chooser = Robolectric.buildActivity(ChoiceBuyerInfoActivity.class, choose.intent).setup().get();
		final ListView addresses = (ListView) chooser.findViewById(R.id.choice_address_listview);
		SearchTests.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
		// Picking row 1 must finish the chooser at once; its result is then fed back to the order
		// screen by hand.
		addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
		assertTrue(chooser.isFinishing());
		shadowOf(order).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(View.VISIBLE, order.findViewById(R.id.rl_buysend_addorder_address).getVisibility());
		assertEquals("小明公司", ((TextView) order.findViewById(R.id.tv_buysend_addorder_name)).getText().toString());
		// The address line joins province, city, district and street with no separators.
		assertEquals("河南省郑州市二七区二七路90号8楼", ((TextView) order.findViewById(R.id.tv_buysend_addorder_address)).getText().toString());
	}

	@Test
	public void shortfallGoesToThePayScreenWithoutSpendingCoins() throws Exception {
		withAddress();
		// Two units at 100 each need 200 coins; with 120 available the shortfall is 80, shown as
		// ￥0.80.
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 2L).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',wzprice:'100',stock_num:'10'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
		assertEquals("还需￥0.80", ((TextView) a.findViewById(R.id.tv_buysend_addorder_topay)).getText().toString());
		a.findViewById(R.id.tv_buysend_addorder_payconfirm).performClick();
		// The pay dialog's content root holds its buttons; the second child is the one that must
		// lead to WzPayActivity.
		android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) a.payDialog.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(1).performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WzPayActivity.class.getName(), next.getComponent().getClassName());
		// 还需支付的0.80元以元交给支付页
		assertEquals(0.80, next.getDoubleExtra("totalPrice", 0), 0.001);
		// The balance is still 120, so choosing to pay spends no coins before the payment.
		assertEquals("120", coins());
	}

	@Test
	public void orderOverStockShowsTheServerMessage() throws Exception {
		withAddress();
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 2L).putExtra("detail",
				product("{give_product_id:'gp3',name:'饼干',wzprice:'80',stock_num:'5'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
		// Calls submitOrder directly rather than through the confirm button. The toast must carry
		// the server's text, and the balance must stay at 120.
		a.submitOrder("1");
		SearchTests.await(() -> "饼干库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("120", coins());
	}

	@Test
	public void freeExchangeHubFiltersByPrice() throws Exception {
		final BuysendFreeExchangeActivity a = Robolectric.setupActivity(BuysendFreeExchangeActivity.class);
		final AbsListView grid = (AbsListView) a.findViewById(R.id.mygrid);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// 价格区间到达后弹窗有两个区间和“全部”
		SearchTests.await(() -> {
			a.findViewById(R.id.price_radio).performClick();
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			boolean ready = ((ListView) p.getContentView().findViewById(R.id.filters_list)).getAdapter().getCount() == 3;
			if (!ready)
				p.dismiss();
			return ready;
		});
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView filters = (ListView) popup.getContentView().findViewById(R.id.filters_list);
		// Choosing filter 0 must narrow the grid from 4 products to 3.
		filters.performItemClick(filters.getAdapter().getView(0, null, filters), 0, 0);
		SearchTests.await(() -> grid.getAdapter().getCount() == 3);
	}

	/** 免费兑换's 去附近 opens the buy-send sheet; its 免费兑换 row opens the exchange page, whose 买送 button opens the sheet again. */
	@Test
	public void freeExchangeTitleButtonsOpenTheSheet() throws Exception {
		BuysendFreeExchangeActivity hub = hubFromMine();
		assertTrue(hub.m_TitleOptionBtn.isShown());
		assertEquals("去附近", hub.m_TitleOptionBtn.getText().toString());
		hub.m_TitleOptionBtn.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// The sheet's free_exchange_j3 row must start FreeExchangeActivity from the hub.
		sheet.findViewById(R.id.free_exchange_j3).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(FreeExchangeActivity.class.getName(), next.getComponent().getClassName());

		FreeExchangeActivity exchange = Robolectric.buildActivity(FreeExchangeActivity.class, next).setup().get();
		exchange.findViewById(R.id.iv_title_back).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		// The back button on the exchange page must open a new sheet object, not reshow the first
		// one, and camera_i3 must be visible in it.
		assertTrue(again != sheet && again.isShowing());
		assertTrue(again.findViewById(R.id.camera_i3).isShown());
	}

	@Test
	public void liveExchangeInShopSubmitsAndShowsTheOrder() throws Exception {
		// One product worth 50 coins and a coin total of 50; the intent also names the shop.
		LiveExchangeProductR products = new Gson().fromJson("{give_total:'50',datalist:[{product_id:'gp4',name:'酸梅汤',wzprice:'50',"
				+ "stock_num:'5',sale_num:'2',num:0}]}", LiveExchangeProductR.class);
		Intent i = open(LiveExchangeActivity.class).putExtra("productBean", products).putExtra("shopname", "老城火锅").putExtra("shopid", "s1");
		final LiveExchangeActivity a = Robolectric.buildActivity(LiveExchangeActivity.class, i).setup().get();
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.activity_live_exchange_gridview);
		// One tap on plus in the first row selects one unit: 50 coins shown as a paid amount of
		// 0.50.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.product_number_plus).performClick();
		SearchTests.await(() -> "0.50".equals(a.paidAmount));
		a.payBtn.performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LiveExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
		// The submitted exchange spent 50 coins: 120 − 50 = 70.
		assertEquals("70", coins());

		final LiveExchangeDetailActivity d = Robolectric.buildActivity(LiveExchangeDetailActivity.class, next).setup().get();
		final View qr = d.findViewById(R.id.activity_live_exchange_detail_qrcode);
		// 待消费的到店兑换单显示消费二维码
		SearchTests.await(() -> qr.getVisibility() == View.VISIBLE);
	}

	/** A row scrolled out and reused for another product shows that product's quantity, and plus counts from it. */
	@Test
	public void liveExchangeReusedRowShowsItsOwnProductsQuantity() throws Exception {
		LiveExchangeProductR products = new Gson().fromJson("{give_total:'50',datalist:[{product_id:'gp4',name:'酸梅汤',wzprice:'50',"
				+ "stock_num:'5',sale_num:'2',num:0},{product_id:'gp5',name:'绿豆汤',wzprice:'30',stock_num:'5',sale_num:'1',num:0}]}",
				LiveExchangeProductR.class);
		Intent i = open(LiveExchangeActivity.class).putExtra("productBean", products).putExtra("shopname", "老城火锅").putExtra("shopid", "s1");
		final LiveExchangeActivity a = Robolectric.buildActivity(LiveExchangeActivity.class, i).setup().get();
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.activity_live_exchange_gridview);
		// Row 0 gets two plus taps, so its product's num is 2; the same view is then passed back
		// as convertView for position 1.
		View row = grid.getAdapter().getView(0, null, grid);
		row.findViewById(R.id.product_number_plus).performClick();
		row.findViewById(R.id.product_number_plus).performClick();
		row = grid.getAdapter().getView(1, row, grid);
		// The reused row must show product 1's own count, 0, not the 2 left over in the view.
		assertEquals("0", ((TextView) row.findViewById(R.id.product_number_value)).getText().toString());
		row.findViewById(R.id.product_number_plus).performClick();
		// Plus on the reused row must count from 0 and update product 1, giving 1 rather than 3.
		assertEquals(1, ((LiveExchangeProductinfo) grid.getAdapter().getItem(1)).getNum());
	}

	@Test
	public void selectMoneyReturnsChosenRecords() throws Exception {
		final SelectMoneyActivity a = Robolectric.setupActivity(SelectMoneyActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.select_money_list_view);
		// Two coin records are expected: g1 worth 1.00 and g2 worth 0.20, as the totals asserted
		// in this test and the next one show.
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// 两条记录都还有余额：有效，不是“已使用”或“已过期”
		for (int i = 0; i < 2; i++) {
			String time = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.coupon_time)).getText().toString();
			assertTrue(time, time.endsWith(" 前有效"));
		}
		// Tapping row 0 deselects g1, and the title option button returns the selection.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		a.m_TitleOptionBtn.performClick();
		Intent result = shadowOf(a).getResultIntent();
		assertNotNull(result);
		// 全部记录默认选中，点掉第一条后只剩g2
		assertEquals("g2", result.getStringExtra("giveidlist"));
		assertEquals("0.20", result.getStringExtra("totalprice"));
		assertTrue(a.isFinishing());
	}

	/** The selection handed back in came from a visit with three records; now there are two. */
	@Test
	public void selectMoneyKeepsAnEarlierSelectionOfMoreRecords() throws Exception {
		// Keys are list positions; entry 2 has no matching record once the list holds only two.
		java.util.HashMap<Integer, Boolean> earlier = new java.util.HashMap<Integer, Boolean>();
		earlier.put(0, true);
		earlier.put(1, false);
		earlier.put(2, true);
		Intent i = open(SelectMoneyActivity.class).putExtra("checkMap", earlier);
		final SelectMoneyActivity a = Robolectric.buildActivity(SelectMoneyActivity.class, i).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.select_money_list_view);
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Tapping row 1 turns g2 back on, so both records are chosen: g1 1.00 + g2 0.20 = 1.20,
		// with the ids joined by '-'.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		a.m_TitleOptionBtn.performClick();
		Intent result = shadowOf(a).getResultIntent();
		assertNotNull(result);
		assertEquals("g1-g2", result.getStringExtra("giveidlist"));
		assertEquals("1.20", result.getStringExtra("totalprice"));
	}

	@Test
	public void freeExchangeWithCoinRecordsGoesToConsigneeChoice() throws Exception {
		final FreeExchangeActivity a = Robolectric.setupActivity(FreeExchangeActivity.class);
		final AbsListView grid = (AbsListView) a.findViewById(R.id.gv_selected);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// One unit each of the first and fourth products brings the selected value to 1.50.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.cart_product_increase).performClick();
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.cart_product_increase).performClick();
		// 选中金额1.50不少于白拿币1.20，直接去选择收货人
		grid.getAdapter().getView(0, null, grid);
		SearchTests.await(() -> "1.50".equals(a.selectedMoney));
		a.findViewById(R.id.tv_tip_text).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.valvitec.consumer.consignee.ui.ChoiceBuyerInfoActivity", next.getComponent().getClassName());
		// Each chosen product is sent as id_quantity, with products joined by '-', and the coin
		// records as a '-'-joined list of ids.
		assertEquals("gp1_1-gp4_1", next.getStringExtra("content"));
		assertEquals("g1-g2", next.getStringExtra("givelist"));
	}

	@Test
	public void qualityMoreListsGiftProducts() throws Exception {
		final BuySendProMoreActivity a = Robolectric.setupActivity(BuySendProMoreActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.buysend_Lv);
		// The list fills asynchronously; four gift products are expected.
		SearchTests.await(() -> list.getAdapter().getCount() == 4);
	}
}
