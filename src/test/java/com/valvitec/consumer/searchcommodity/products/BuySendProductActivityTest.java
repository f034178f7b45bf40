/*
 * Follows a buy-send search from start to end. SearchActivity, built with give_flag 1, gets the
 * typed word 锅, and its search button should start BuySendProductActivity with that keyword. That
 * same intent then builds the results screen, whose list is awaited until two products arrive.
 * Tapping the first row must start ProductDetailsActivity for product p1.
 */
package com.valvitec.consumer.searchcommodity.products;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.commodity.ui.ProductDetailsActivity;
import com.valvitec.consumer.search.ui.SearchActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuySendProductActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		SearchTests.start();
	}

	/** The search screen in buy-send mode (give_flag 1) opens the buy-send products of the typed word; one opens its detail. */
	@Test
	public void searchesBuySendProductsAndOpensOne() throws Exception {
		Intent s = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("give_flag", 1);
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// and clicks work.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, s).setup().get();
		((EditText) search.findViewById(R.id.search_input)).setText("锅");
		search.findViewById(R.id.search_product).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(BuySendProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("锅", next.getStringExtra("keyword"));

		// Reuses the exact intent the search screen started, so the results screen reads the same
		// extras.
		final BuySendProductActivity a = Robolectric.buildActivity(BuySendProductActivity.class, next).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.products_list_view);
		// The list fills from an answer on the main looper, so its count is awaited before rows
		// are read.
		SearchTests.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("麻辣牛肉锅", ((SearchProduct) list.getAdapter().getItem(0)).getName());
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("p1", detail.getStringExtra("productid"));
	}
}
