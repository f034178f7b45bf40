/*
 * Follows the brand path from BrandFragment to the brand list of the city to one brand's goods
 * screen, with the ApiStub rule answering the requests. BrandFragment is hosted in a bare
 * FragmentActivity, since the test needs only its click. Both tests share brandGoods, which
 * returns the intent for the goods screen. The second test signs in before that screen is built so
 * it can show the cart badge.
 */
package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;
import com.valvitec.consumer.shopping.fragment.BrandFragment;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 品牌街: the brand block opens the city's brands; a brand opens its goods with sort tabs and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		NearbyViews.settle();
	}

	/** BrandFragment (no screen hosts it) -> 品牌街 list of the city -> the brand's goods. */
	private Intent brandGoods() throws Exception {
		SearchTests.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views can be found on the next
		// line. android.R.id.content is the bare host's content area.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BrandFragment()).commitNow();
		host.findViewById(R.id.shopping_brand_title_group).performClick();
		Intent street = shadowOf(host).getNextStartedActivity();
		assertEquals(BrandListActivity.class.getName(), street.getComponent().getClassName());
		BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, street).setup().get();
		final ListView list = (ListView) brands.findViewById(R.id.list);
		// 郑州只有一个品牌：老城火锅
		SearchTests.await(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		// Returns the intent the brand list started, for the tests to check and build from.
		return shadowOf(brands).getNextStartedActivity();
	}

	@Test
	public void brandStreetOpensTheGoodsOfABrand() throws Exception {
		Intent goods = brandGoods();
		assertEquals(ShoppingListActivity.class.getName(), goods.getComponent().getClassName());
		ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, goods).setup().get();
		// The goods list lives in the distance fragment's own view, not in the activity layout.
		final ListView near = (ListView) screen.mDistanceFragment.getView().findViewById(R.id.list_data_lv);
		// 老城火锅的两样商品
		SearchTests.await(() -> near.getAdapter() != null && near.getAdapter().getCount() == 2);
		assertEquals("老城火锅", ((TextView) screen.findViewById(R.id.tv_baselayout_title)).getText().toString());
	}

	@Test
	public void priceTabSortsAndAddToCartCountsTheBadge() throws Exception {
		Intent goods = brandGoods();
		// Signing in before the goods screen is built lets it load the user's cart count.
		SearchTests.signIn();
		ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class, goods).setup().get();
		screen.findViewById(R.id.radiobtn_price).performClick();
		// 页序：0 距离、1 价格、2 人气
		FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
		// The list is looked up inside the price page's own fragment view.
		final ListView byPrice = (ListView) pages.getItem(1).getView().findViewById(R.id.list_data_lv);
		// The child count check makes sure a row is laid out, so the add-to-cart click below has a
		// view to hit.
		SearchTests.await(() -> byPrice.getAdapter() != null && byPrice.getAdapter().getCount() == 2 && byPrice.getChildCount() > 0);
		// 首次点价格按价格从高到低
		assertEquals("68.00", ((ShoppingListBean) byPrice.getAdapter().getItem(0)).getPrice());
		final TextView badge = (TextView) screen.findViewById(R.id.txt_baselayout_cartnum);
		// 购物车里原有 3 件（seed）；加一件后角标为 4
		SearchTests.await(() -> "3".equals(badge.getText().toString()));
		// Adds the first row, the highest-priced item, which raises the badge by one.
		byPrice.getChildAt(0).findViewById(R.id.addCartBtn).performClick();
		SearchTests.await(() -> "4".equals(badge.getText().toString()));
	}
}
