/*
 * Each home-tab block (promotion, shop sale, today's sale and type rows) is checked on its own
 * here. host() adds the block to a bare FragmentActivity, then a test feeds it data parsed with
 * Gson from inline JSON, clicks its views and checks the Intent Robolectric recorded as the next
 * started activity. host() must run first in each test: it calls SearchTests.start, builds the
 * activity, commits the fragment synchronously and stores the activity in the shared host field
 * that every later findViewById and shadowOf call reads. Times are Unix seconds taken from the
 * clock, so each end time lies 3600 seconds ahead.
 */
package com.valvitec.consumer.shopping.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.berserk.GrouponActivity;
import com.valvitec.berserk.protocol.GrouponListR;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.ui.BuySendInShopActivity;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopping.ShoppingListActivity;
import com.valvitec.consumer.shopping.SpecialOfferListActivity;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The home blocks no screen hosts (促销、店家特卖、今日特卖), each in a plain activity as the home tab would add it. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlocksTest {
	/**
	 * JUnit builds a new test instance for each method, so each test gets a fresh ApiStub rule
	 * around it.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Stays null until host() runs, so no test may call findViewById or shadowOf(host) before
	 * hosting its block.
	 */
	private FragmentActivity host;

	@After
	public void settle() {
		// Runs after every test, whether it passed or failed.
		NearbyViews.settle();
	}

	/**
	 * Generic so the caller gets the block back with its own type and can call setData,
	 * setTodaySales or setTypeData on it.
	 */
	private <T extends Fragment> T host(T block) {
		SearchTests.start();
		// setup() takes the activity through create, start and resume, so the container view
		// exists before the fragment is added.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow puts the fragment's views into android.R.id.content before returning. A plain
		// commit would only queue the transaction, and the findViewById calls that follow could
		// find nothing.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, block).commitNow();
		return block;
	}

	@Test
	public void promotionTileOpensBuySendShops() throws Exception {
		host(new PromotionFragment());
		host.findViewById(R.id.exchange_layout).performClick();
		// getNextStartedActivity removes the recorded intent it returns, so each later read sees
		// only intents started after this one.
		assertEquals(BuySendInShopActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	/** The header opens 店家特卖; a cell opens its own tab, or the other one when its list is empty. */
	@Test
	public void shopSaleOpensTheTabThatHasShops() throws Exception {
		ShopSaleFragment block = host(new ShopSaleFragment());
		// Seconds, not milliseconds, because the JSON fields carry Unix seconds; the coupon ends
		// at now + 3600, one hour after the current time passed to setData.
		long now = System.currentTimeMillis() / 1000;
		NearbyShopBean three = new Gson().fromJson("{\"shopid\":\"s1\",\"busshopname\":\"老城火锅\",\"coupon_endtime\":\"" + (now + 3600) + "\"}",
				NearbyShopBean.class);
		// The first list is empty and the second holds the one shop, so a cell should lead to the
		// second tab.
		block.setData(new ArrayList<NearbyShopBean>(), new ArrayList<NearbyShopBean>(Arrays.asList(three)), String.valueOf(now));
		host.findViewById(R.id.rl_shop_sale).performClick();
		// The header always asks for tab 0, even though that list is empty; -1 is the default
		// returned only when the extra is missing.
		assertEquals(0, shadowOf(host).getNextStartedActivity().getIntExtra("position", -1));
		GridView cells = (GridView) host.findViewById(R.id.gv_sale_layout);
		shadowOf(cells).performItemClick(0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SpecialOfferListActivity.class.getName(), next.getComponent().getClassName());
		// Position 1 is the second tab, the only one holding a shop.
		assertEquals(1, next.getIntExtra("position", -1));
	}

	/** 今日特卖 shows the first project and opens 给赞团. */
	@Test
	public void todaySaleShowsTheFirstProjectAndOpensGroupon() throws Exception {
		TodaySaleFragment block = host(new TodaySaleFragment());
		long now = System.currentTimeMillis() / 1000;
		block.setTodaySales(new Gson().fromJson("{\"curr_time\":\"" + now + "\",\"end_time\":\"" + (now + 3600)
				+ "\",\"datalist\":[{\"project_title\":\"双人火锅套餐\",\"current_price\":\"99\",\"old_price\":\"168\"}]}", GrouponListR.class));
		assertEquals("双人火锅套餐", ((TextView) host.findViewById(R.id.m_ProductDescribe)).getText().toString());
		// The price is current_price with a "￥" prefix; old_price 168 is not shown in this view.
		assertEquals("￥99", ((TextView) host.findViewById(R.id.m_ProductPrice)).getText().toString());
		host.findViewById(R.id.m_TodaySale).performClick();
		assertEquals(GrouponActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	/** 今日特卖 with no project in the answer leaves the block empty. */
	@Test
	public void todaySaleWithoutProjectsStaysEmpty() throws Exception {
		TodaySaleFragment block = host(new TodaySaleFragment());
		long now = System.currentTimeMillis() / 1000;
		block.setTodaySales(new Gson().fromJson("{\"curr_time\":\"" + now + "\",\"end_time\":\"" + (now + 3600)
				+ "\",\"datalist\":[]}", GrouponListR.class));
		// An empty datalist leaves the description at an empty string rather than filling it from
		// any project.
		assertEquals("", ((TextView) host.findViewById(R.id.m_ProductDescribe)).getText().toString());
	}

	/** 类型: a small category of a type row opens the goods of that category nearby. */
	@Test
	public void typeRowOpensTheGoodsOfItsSmallCategory() throws Exception {
		ShoppingTypeFragment block = host(new ShoppingTypeFragment());
		// One type row, 美食, with two small categories: 101 火锅 and 102 饮品甜点.
		block.setTypeData(Arrays.asList(new Gson().fromJson("{\"category_id\":\"1\",\"name\":\"美食\",\"title\":\"美食\",\"thetype\":1,"
				+ "\"list\":[{\"category_id\":\"101\",\"title\":\"火锅\"},{\"category_id\":\"102\",\"title\":\"饮品甜点\"}]}", ShoppingTypeBean.class)));
		// Runs the tasks queued on the main looper so the row's category views exist before they
		// are clicked.
		ShadowLooper.idleMainLooper();
		// ll_commodity_1 is the first small category, 火锅, as the title asserted on the opened
		// screen shows.
		host.findViewById(R.id.ll_commodity_1).performClick();
		Intent goods = shadowOf(host).getNextStartedActivity();
		assertEquals(ShoppingListActivity.class.getName(), goods.getComponent().getClassName());
		// The list screen is built from the captured intent, so it receives exactly the extras the
		// type row put in.
		ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, goods).setup().get();
		final ListView near = (ListView) screen.findViewById(R.id.list_data_lv);
		// 郑州的火锅店只有老城火锅，它有两样商品
		SearchTests.await(() -> near.getAdapter() != null && near.getAdapter().getCount() == 2);
		assertEquals("火锅", ((TextView) screen.findViewById(R.id.tv_baselayout_title)).getText().toString());
	}

	/** 类型: a type row with a single small category shows it, and it opens that category's goods. */
	@Test
	public void typeRowWithOneSmallCategoryOpensItsGoods() throws Exception {
		ShoppingTypeFragment block = host(new ShoppingTypeFragment());
		block.setTypeData(Arrays.asList(new Gson().fromJson("{\"category_id\":\"1\",\"name\":\"美食\",\"title\":\"美食\",\"thetype\":1,"
				+ "\"list\":[{\"category_id\":\"101\",\"title\":\"火锅\"}]}", ShoppingTypeBean.class)));
		ShadowLooper.idleMainLooper();
		// With one small category, tv_name1 shows that category's title.
		assertEquals("火锅", ((TextView) host.findViewById(R.id.tv_name1)).getText().toString());
		host.findViewById(R.id.ll_commodity_1).performClick();
		Intent goods = shadowOf(host).getNextStartedActivity();
		assertEquals(ShoppingListActivity.class.getName(), goods.getComponent().getClassName());
	}
}
