/*
 * Robolectric test of searching inside one mall. MarketSearchActivity is opened with up_shop_id
 * s5, a word is typed, and the shop or product mode is chosen from the popup that typing opens.
 * The same page then shows either the matching shops in R.id.list or their products in
 * lv_show_products, which the shops and products helpers look up.
 */
package com.valvitec.consumer.nearby.market;

import static com.valvitec.consumer.nearby.NearbyViews.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MarketSearchActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	/** Inside a mall, a word finds the mall's shops, and then the products of those shops. */
	@Test
	public void searchesShopsAndProductsOfAMall() throws Exception {
		SearchTests.start();
		// SearchTests.start runs inside the test, because this class has no @Before.
		MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class, new Intent().putExtra("up_shop_id", "s5")).setup().get();
		((EditText) search.findViewById(R.id.search_input)).setText("奶茶");
		popupItem(search, R.id.market_shop_search);
		SearchTests.await(() -> shops(search) != null && shops(search).getAdapter() != null && shops(search).getAdapter().getCount() > 0);
		assertEquals(Collections.singletonList("一点点奶茶"), names(shops(search)));

		popupItem(search, R.id.market_product_search);
		// Exactly three products are awaited, and each of them must belong to shop s2.
		SearchTests.await(() -> products(search) != null && products(search).getAdapter() != null && products(search).getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++)
			assertEquals("s2", ((SearchProduct) products(search).getAdapter().getItem(i)).getShop_id());
	}

	/** Taps an item of the shop/product choice that typing opens under the search box. */
	static void popupItem(MarketSearchActivity search, int id) {
		// The popup is reached through the application's shadow, which tracks the latest
		// PopupWindow; the activity argument is not used.
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id).performClick();
	}

	static ListView shops(MarketSearchActivity search) {
		// This can give null before the result view exists, which is why the awaits check for null
		// before reading the adapter.
		return (ListView) search.findViewById(R.id.list);
	}

	static ListView products(MarketSearchActivity search) {
		return (ListView) search.findViewById(R.id.lv_show_products);
	}
}
