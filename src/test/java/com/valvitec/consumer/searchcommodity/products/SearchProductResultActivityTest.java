/*
 * Opens the product results screen with different extras and checks the lists its pages fill. The
 * cases are a category search, a keyword search sorted by price both ways, and a word that matches
 * nothing. Each test builds the activity through open, then awaits a page's view and adapter
 * count, since answers arrive on the main looper. allFragment is read directly. The other pages
 * are found by page, which counts ShowProductsFragment instances other than allFragment in
 * fragment manager order.
 */
package com.valvitec.consumer.searchcommodity.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.commodity.ui.ProductDetailsActivity;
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
public class SearchProductResultActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		SearchTests.start();
	}

	/**
	 * Copies the given extras onto an explicit intent for the activity, so callers pass only the
	 * search keys.
	 */
	static SearchProductResultActivity open(Intent extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchProductResultActivity.class).putExtras(extras);
		return Robolectric.buildActivity(SearchProductResultActivity.class, i).setup().get();
	}

	/**
	 * The activity argument is not read; the list is looked up in the fragment's view, which must
	 * already exist.
	 */
	static ListView list(SearchProductResultActivity a, ShowProductsFragment f) {
		return (ListView) f.getView().findViewById(R.id.lv_show_products);
	}

	/** As the categories tab opens it for 饮品 > 奶茶: the sub-category's products of shops with online pay, nearest first. */
	@Test
	public void showsCategoryProductsAndOpensOne() throws Exception {
		// keyword and wzcategory match the intent the categories tab starts in
		// SearchCommodityFragmentTest.
		final SearchProductResultActivity a = open(new Intent().putExtra("keyword", "奶茶").putExtra("wzcategory", "c1-c11-c111")
				.putExtra("onlineypay", "1"));
		SearchTests.await(() -> a.allFragment.getView() != null && list(a, a.allFragment).getAdapter().getCount() == 2);
		ListView list = list(a, a.allFragment);
		assertEquals("奶茶", a.m_TitleTxt.getText().toString());
		SearchProduct first = (SearchProduct) list.getAdapter().getItem(0);
		assertEquals("珍珠奶茶", first.getName());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The pager's page fragments in the order made: 0 all, 1 price, 2 sales. */
	static ShowProductsFragment page(SearchProductResultActivity a, int index) {
		// i counts matching pages and ++i == index picks the index-th one. Index 1 is the first
		// page that is not allFragment, and index 0 never matches, so it returns null.
		int i = 0;
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof ShowProductsFragment && f != a.allFragment && ++i == index)
				return (ShowProductsFragment) f;
		return null;
	}

	/** A keyword finds products by name or shop name; the price tab sorts up on its first tap, down on the next. */
	@Test
	public void keywordSearchSortsByPriceBothWays() throws Exception {
		final SearchProductResultActivity a = open(new Intent().putExtra("keyword", "奶茶"));
		SearchTests.await(() -> a.allFragment.getView() != null && list(a, a.allFragment).getAdapter().getCount() == 3);
		// The first tap creates page 1 sorted up, so 珍珠奶茶 leads. The second tap sorts down, and
		// the wait is for 鲜榨橙汁 to lead.
		a.findViewById(R.id.rb_boostprice).performClick();
		SearchTests.await(() -> page(a, 1) != null && page(a, 1).getView() != null && list(a, page(a, 1)).getAdapter().getCount() == 3);
		assertEquals("珍珠奶茶", ((SearchProduct) list(a, page(a, 1)).getAdapter().getItem(0)).getName());
		a.findViewById(R.id.rb_boostprice).performClick();
		SearchTests.await(() -> "鲜榨橙汁".equals(((SearchProduct) list(a, page(a, 1)).getAdapter().getItem(0)).getName()));
	}

	@Test
	public void noProductsShowsTheEmptyView() throws Exception {
		final SearchProductResultActivity a = open(new Intent().putExtra("keyword", "没有这种商品"));
		// An empty answer must show nodata_layout, and the adapter count is then checked to be 0.
		SearchTests.await(() -> a.allFragment.getView() != null
				&& a.allFragment.getView().findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, list(a, a.allFragment).getAdapter().getCount());
	}
}
