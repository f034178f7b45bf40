package com.valvitec.consumer.buysend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderDetailActivity;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.pay.ui.WzPayActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuySendTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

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

	static FrEhgProductBean product(String json) {
		return new Gson().fromJson(json, FrEhgProductBean.class);
	}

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
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void productListShowsCoinsAndOpensDetail() throws Exception {
		final BuySendProductListActivity a = Robolectric.setupActivity(BuySendProductListActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		SearchTests.await(() -> list.getAdapter().getCount() == 4);
		TextView balance = (TextView) a.findViewById(R.id.balance);
		SearchTests.await(() -> balance.getText().toString().startsWith("我的白拿币 1.2"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FrExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("gp1", ((FrEhgProductBean) next.getSerializableExtra("detail")).getGive_product_id());
	}

	@Test
	public void detailTakesQuantityToOrderConfirmation() throws Exception {
		Intent i = open(FrExchangeDetailActivity.class).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',subname:'550ml',wzprice:'100',stock_num:'10',total_sale_num:'5'}"));
		final FrExchangeDetailActivity a = Robolectric.buildActivity(FrExchangeDetailActivity.class, i).setup().get();
		a.findViewById(R.id.plus).performClick();
		a.findViewById(R.id.exchange).performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BuySendAddOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getLongExtra("buynum", 0));
		assertEquals(120, next.getLongExtra("givetotal", 0));
	}

	@Test
	public void coinsCoveringTheTotalExchangeForFree() throws Exception {
		withAddress();
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 1L).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',wzprice:'100',stock_num:'10'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
		TextView pay = (TextView) a.findViewById(R.id.tv_buysend_addorder_payconfirm);
		assertEquals("免费白拿", pay.getText().toString());
		pay.performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExchangeOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20", coins());
	}

	@Test
	public void shortfallGoesToThePayScreenWithoutSpendingCoins() throws Exception {
		withAddress();
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 2L).putExtra("detail",
				product("{give_product_id:'gp1',name:'矿泉水',wzprice:'100',stock_num:'10'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
		assertEquals("还需￥0.80", ((TextView) a.findViewById(R.id.tv_buysend_addorder_topay)).getText().toString());
		a.findViewById(R.id.tv_buysend_addorder_payconfirm).performClick();
		android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) a.payDialog.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(1).performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WzPayActivity.class.getName(), next.getComponent().getClassName());
		// 还需支付的0.80元以元交给支付页
		assertEquals(0.80, next.getDoubleExtra("totalPrice", 0), 0.001);
		assertEquals("120", coins());
	}

	@Test
	public void orderOverStockShowsTheServerMessage() throws Exception {
		withAddress();
		Intent i = open(BuySendAddOrderActivity.class).putExtra("givetotal", 120L).putExtra("buynum", 2L).putExtra("detail",
				product("{give_product_id:'gp3',name:'饼干',wzprice:'80',stock_num:'5'}"));
		final BuySendAddOrderActivity a = Robolectric.buildActivity(BuySendAddOrderActivity.class, i).setup().get();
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
		filters.performItemClick(filters.getAdapter().getView(0, null, filters), 0, 0);
		SearchTests.await(() -> grid.getAdapter().getCount() == 3);
	}

	@Test
	public void liveExchangeInShopSubmitsAndShowsTheOrder() throws Exception {
		LiveExchangeProductR products = new Gson().fromJson("{give_total:'50',datalist:[{product_id:'gp4',name:'酸梅汤',wzprice:'50',"
				+ "stock_num:'5',sale_num:'2',num:0}]}", LiveExchangeProductR.class);
		Intent i = open(LiveExchangeActivity.class).putExtra("productBean", products).putExtra("shopname", "老城火锅").putExtra("shopid", "s1");
		final LiveExchangeActivity a = Robolectric.buildActivity(LiveExchangeActivity.class, i).setup().get();
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.activity_live_exchange_gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.product_number_plus).performClick();
		SearchTests.await(() -> "0.50".equals(a.paidAmount));
		a.payBtn.performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LiveExchangeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70", coins());

		final LiveExchangeDetailActivity d = Robolectric.buildActivity(LiveExchangeDetailActivity.class, next).setup().get();
		final View qr = d.findViewById(R.id.activity_live_exchange_detail_qrcode);
		// 待消费的到店兑换单显示消费二维码
		SearchTests.await(() -> qr.getVisibility() == View.VISIBLE);
	}

	@Test
	public void selectMoneyReturnsChosenRecords() throws Exception {
		final SelectMoneyActivity a = Robolectric.setupActivity(SelectMoneyActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.select_money_list_view);
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// 两条记录都还有余额：有效，不是“已使用”或“已过期”
		for (int i = 0; i < 2; i++) {
			String time = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.coupon_time)).getText().toString();
			assertTrue(time, time.endsWith(" 前有效"));
		}
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		a.m_TitleOptionBtn.performClick();
		Intent result = shadowOf(a).getResultIntent();
		assertNotNull(result);
		// 全部记录默认选中，点掉第一条后只剩g2
		assertEquals("g2", result.getStringExtra("giveidlist"));
		assertEquals("0.20", result.getStringExtra("totalprice"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void freeExchangeWithCoinRecordsGoesToConsigneeChoice() throws Exception {
		final FreeExchangeActivity a = Robolectric.setupActivity(FreeExchangeActivity.class);
		final AbsListView grid = (AbsListView) a.findViewById(R.id.gv_selected);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.cart_product_increase).performClick();
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.cart_product_increase).performClick();
		// 选中金额1.50不少于白拿币1.20，直接去选择收货人
		grid.getAdapter().getView(0, null, grid);
		SearchTests.await(() -> "1.50".equals(a.selectedMoney));
		a.findViewById(R.id.tv_tip_text).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.valvitec.consumer.consignee.ui.ChoiceBuyerInfoActivity", next.getComponent().getClassName());
		assertEquals("gp1_1-gp4_1", next.getStringExtra("content"));
		assertEquals("g1-g2", next.getStringExtra("givelist"));
	}

	@Test
	public void qualityMoreListsGiftProducts() throws Exception {
		final BuySendProMoreActivity a = Robolectric.setupActivity(BuySendProMoreActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.buysend_Lv);
		SearchTests.await(() -> list.getAdapter().getCount() == 4);
	}
}
