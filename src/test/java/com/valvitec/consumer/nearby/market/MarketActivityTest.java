/*
 * Robolectric tests of the nearby-mall screens: the mall list, then the shops a mall shows for
 * each floor and category. openMall is the shared starting path. It opens MarketActivity, awaits a
 * non-empty mall list, taps the first row and builds NearbyMarketActivity from the intent that tap
 * started, so each test begins inside 花园广场 with its shop list loaded. Floors are picked through
 * the WheelView dialog. Categories are picked in MarketCategoryActivity, whose result intent is
 * handed back to the mall with receiveResult.
 */
package com.valvitec.consumer.nearby.market;

import static com.valvitec.consumer.nearby.NearbyViews.names;
import static com.valvitec.consumer.nearby.NearbyViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopcategory.ui.MarketCategoryActivity;
import com.valvitec.consumer.view.WheelView;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Before
	public void start() {
		SearchTests.start();
	}

	static NearbyMarketActivity openMall() throws Exception {
		MarketActivity malls = Robolectric.setupActivity(MarketActivity.class);
		ListView list = (ListView) malls.findViewById(R.id.list_market_shop);
		// The name check comes after the await so it sees the loaded rows; a singleton list means
		// 花园广场 is the only mall listed.
		SearchTests.await(() -> list.getAdapter().getCount() > 0);
		assertEquals(Collections.singletonList("花园广场"), names(list));
		list.performItemClick(null, 0, 0);
		// Under Robolectric the click only records the started intent, so the mall page is built
		// from that exact intent and gets whatever extras the list put on it.
		Intent open = shadowOf(malls).getNextStartedActivity();
		NearbyMarketActivity mall = Robolectric.buildActivity(NearbyMarketActivity.class, open).setup().get();
		// Returns only once the mall's shop list has at least one row, so callers can read it
		// right away.
		SearchTests.await(() -> ((ListView) mall.findViewById(R.id.market_shoplist)).getAdapter().getCount() > 0);
		return mall;
	}

	/** 附近商场 lists the malls; a mall shows its shops floor by floor, and a shop opens its page. */
	@Test
	public void browsesAMallByFloor() throws Exception {
		NearbyMarketActivity mall = openMall();
		ListView shops = (ListView) mall.findViewById(R.id.market_shoplist);
		assertEquals(Collections.singletonList("一点点奶茶"), names(shops));

		mall.findViewById(R.id.store_select_layout).performClick();
		Dialog floors = ShadowDialog.getLatestDialog();
		((WheelView) floors.findViewById(R.id.wheel)).setCurrentItem(2);
		// Wheel index 2 is the third floor, which the storey label must show as 3F; confirming
		// applies it, and the list is then awaited to hold only 数码天地.
		floors.findViewById(R.id.more_dialog_confirm_btn).performClick();
		SearchTests.await(() -> names(shops).equals(Collections.singletonList("数码天地")));
		assertEquals("3F", ((android.widget.TextView) mall.findViewById(R.id.storeyText)).getText().toString());

		// The only row is now 数码天地, so the detail intent must carry shopid s3.
		shops.performItemClick(null, 0, 0);
		Intent next = shadowOf(mall).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s3", next.getStringExtra("shopid"));
	}

	/** The category filter offers only the mall's categories; a picked one comes back and narrows the list. */
	@Test
	public void filtersTheMallByCategory() throws Exception {
		NearbyMarketActivity mall = openMall();
		mall.findViewById(R.id.shop_category_layout).performClick();
		Intent pick = shadowOf(mall).getNextStartedActivity();
		assertEquals(MarketCategoryActivity.class.getName(), pick.getComponent().getClassName());
		// Built from the started intent so the category page gets the mall's extras; exactly two
		// big categories are awaited, the ones this mall offers.
		MarketCategoryActivity categories = Robolectric.buildActivity(MarketCategoryActivity.class, pick).setup().get();
		ListView big = (ListView) categories.findViewById(R.id.shopcat_big_category_list);
		SearchTests.await(() -> big.getAdapter() != null && big.getAdapter().getCount() == 2);
		ListView small = (ListView) categories.findViewById(R.id.shopcat_sub_category_list);
		// The sub-category row is found by its text, not its position, and the await holds until
		// that lookup no longer gives null.
		SearchTests.await(() -> withText(small, "饮品甜点") != null);
		withText(small, "饮品甜点").performClick();
		// Tapping 饮品甜点 must set RESULT_OK with bigid 1 and smallid 102.
		assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
		Intent choice = shadowOf(categories).getResultIntent();
		assertEquals(Arrays.asList("1", "102"), Arrays.asList(choice.getStringExtra("bigid"), choice.getStringExtra("smallid")));

		// The result is delivered under the same pick intent that started the category page, which
		// is how Robolectric routes it back to the mall's request.
		shadowOf(mall).receiveResult(pick, Activity.RESULT_OK, choice);
		ListView shops = (ListView) mall.findViewById(R.id.market_shoplist);
		// After filtering, the list still holds 一点点奶茶, the mall's 饮品甜点 shop on the current floor.
		SearchTests.await(() -> names(shops).equals(Collections.singletonList("一点点奶茶")));
		assertEquals("饮品甜点", ((android.widget.TextView) mall.findViewById(R.id.category_text)).getText().toString());

		// a second pick filters the same floor again: 1F has no 数码 shop, 数码天地 is on 3F
		mall.findViewById(R.id.shop_category_layout).performClick();
		Intent again = shadowOf(mall).getNextStartedActivity();
		MarketCategoryActivity categories2 = Robolectric.buildActivity(MarketCategoryActivity.class, again).setup().get();
		ListView small2 = (ListView) categories2.findViewById(R.id.shopcat_sub_category_list);
		SearchTests.await(() -> withText(small2, "数码") != null);
		withText(small2, "数码").performClick();
		Intent choice2 = shadowOf(categories2).getResultIntent();
		// 数码 maps to bigid 2 and smallid 201.
		assertEquals(Arrays.asList("2", "201"), Arrays.asList(choice2.getStringExtra("bigid"), choice2.getStringExtra("smallid")));
		shadowOf(mall).receiveResult(again, Activity.RESULT_OK, choice2);
		assertEquals("数码", ((android.widget.TextView) mall.findViewById(R.id.category_text)).getText().toString());
		// The floor dialog is opened only after the refresh layout is GONE, so the floor pick
		// comes after the list has reacted to the 数码 choice.
		SearchTests.await(() -> mall.findViewById(R.id.nearby_market_refresh_layout).getVisibility() == android.view.View.GONE);
		mall.findViewById(R.id.store_select_layout).performClick();
		Dialog floors = ShadowDialog.getLatestDialog();
		((WheelView) floors.findViewById(R.id.wheel)).setCurrentItem(2);
		floors.findViewById(R.id.more_dialog_confirm_btn).performClick();
		// The 3F pick keeps the 数码 filter: the list must hold only 数码天地 and also be shown on
		// screen.
		SearchTests.await(() -> names(shops).equals(Collections.singletonList("数码天地")) && shops.isShown());
	}
}
