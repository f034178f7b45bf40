/*
 * Drives the categories tab of the main screen under Robolectric, checking the intents it would
 * start and the fields it fills. Each test first runs the setup below: it signs in, opens the tab
 * and waits for three level-1 and two level-2 categories. It then taps lists, grids, the add menu
 * or the location label. Answers reach the tab on the main looper, so every wait goes through
 * SearchTests.await, which idles that looper until its condition holds. Screens the tab starts are
 * answered with receiveResult, so the test can check what the tab does after a login or an address
 * pick.
 */
package com.valvitec.consumer.searchcommodity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.searchcommodity.products.SearchProductResultActivity;
import com.valvitec.consumer.searchcommodity.protocol.CategoryR;
import com.valvitec.consumer.shopping.SelectIndexAddrActivity;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.testsupport.ApiStub;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchCommodityFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	MainActivity main;
	SearchCommodityFragment tab;

	@Before
	public void openCategoriesTab() throws Exception {
		// Start and sign-in come before MainActivity is built, so the activity is created with a
		// stored user and a set location.
		SearchTests.start();
		SearchTests.signIn();
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_category).performClick();
		// The fragment only exists once the tab click has been processed, so its presence is
		// awaited rather than assumed.
		SearchTests.await(() -> category() != null);
		tab = category();
		// Waits for both answers: 3 level-1 entries and the 2 level-2 children of the first one.
		// Every test starts from this state.
		SearchTests.await(() -> tab.categoryAdapter.getCount() == 3 && tab.subCategories.size() == 2);
	}

	/**
	 * Returns the first SearchCommodityFragment that has a view, skipping an instance without one;
	 * it returns null until then, which await polls.
	 */
	SearchCommodityFragment category() {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SearchCommodityFragment && f.getView() != null)
				return (SearchCommodityFragment) f;
		return null;
	}

	/** Level 1 left, level 2 with their level-3 grid right; a level-3 item opens its products, another level 1 loads its own. */
	@Test
	public void browsesCategoriesAndOpensProducts() throws Exception {
		assertEquals("饮品", tab.subCategories.get(0).getCategory_name());
		// Builds group 0's child row straight from the expandable adapter, with a null convertView
		// so a fresh row with its grid is inflated.
		View child = tab.productList.getExpandableListAdapter().getChildView(0, 0, true, null, tab.productList);
		GridView grid = (GridView) child.findViewById(R.id.grid);
		// Level-3 item 0 under 饮品 is 奶茶; its tap should start the product results with keyword 奶茶
		// and wzcategory c1-c11-c111.
		grid.performItemClick(null, 0, 0);
		// getNextStartedActivity removes the intent it returns, so each later check sees only what
		// was started after it.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchProductResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("奶茶", next.getStringExtra("keyword"));
		assertEquals("c1-c11-c111", next.getStringExtra("wzcategory"));

		// Level-1 position 1 starts a new level-2 load; the wait ends when its single child 手机
		// arrives.
		tab.categoryList.performItemClick(null, 1, 1);
		SearchTests.await(() -> tab.subCategories.size() == 1 && "手机".equals(tab.subCategories.get(0).getCategory_name()));
		// 已读取过的分类从缓存显示
		tab.categoryList.performItemClick(null, 0, 0);
		// No wait here: the first entry's children were loaded during setup, so the size of 2
		// holds right after the click.
		assertEquals(2, tab.subCategories.size());
		// 没有二级分类的一级分类显示无数据
		tab.categoryList.performItemClick(null, 2, 2);
		// Position 2 has no level-2 entries, so the wait is for the expandable list to become
		// GONE.
		SearchTests.await(() -> tab.productList.getVisibility() == View.GONE);
	}

	/** A later level-1 answer with no categories empties the category list; a tap where the first one was finds nothing. */
	@Test
	public void anEmptyLevel1AnswerEmptiesTheShownList() throws Exception {
		// The stand-in always answers level 1 with categories, so the server's empty answer is handed to the tab itself.
		CategoryR none = new CategoryR();
		none.setDatalist(new ArrayList<>());
		// Tag "category" and code 1001 are the arguments CategoryRequestTest passes to
		// CategoryRequest.
		tab.onFinish("category", 1001, none);
		// Runs whatever onFinish posted to the main looper before the list is touched.
		shadowOf(Looper.getMainLooper()).idle();
		// A raw down/up pair at (10,10), 50 ms apart, sends the tap through the ListView's own
		// touch handling where the first row was; performItemClick would need no row at all.
		long t = SystemClock.uptimeMillis();
		tab.categoryList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		tab.categoryList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Zero child views means no row lies under the touch, so the tap found nothing.
		assertEquals(0, tab.categoryList.getChildCount());
	}

	/**
	 * Clicks the add button, which must show the popup before addMenu's content is read, then
	 * clicks the picker list at the given position.
	 */
	static void pickMenuItem(SearchCommodityFragment tab, int position) {
		tab.getView().findViewById(R.id.search_commodity_add_button).performClick();
		ListView items = (ListView) tab.addMenu.getContentView().findViewById(R.id.picker_item_list);
		items.performItemClick(null, position, position);
	}

	/** The add menu: scan opens the scanner once the camera is allowed; cart opens the cart, signed out only after logging in. */
	@Test
	public void addMenuScansAndOpensTheCartAfterLogin() throws Exception {
		// CAMERA is granted first, so the scan item (position 1) starts CaptureActivity directly.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		pickMenuItem(tab, 1);
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		pickMenuItem(tab, 2);
		assertEquals(ShoppingCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// With the login state cleared, the cart item starts LoginActivity instead of the cart.
		UserManager.getInstance().clearLoginState();
		pickMenuItem(tab, 2);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Signs in again before RESULT_OK is delivered, so the tab's result handling sees a
		// logged-in user and goes on to the cart.
		SearchTests.signIn();
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		assertEquals(ShoppingCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The location label opens the address picker; the picked place is shown and kept as the search location. */
	@Test
	public void pickedAddressBecomesTheLocation() throws Exception {
		tab.locationText.performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectIndexAddrActivity.class.getName(), pick.getComponent().getClassName());
		// The picker's answer is this Bundle under the extra "bundle". poiname is expected as the
		// label and lat in the map provider's location.
		Bundle place = new Bundle();
		place.putString("lat", "34.7530");
		place.putString("lon", "113.6650");
		place.putString("cityname", "郑州");
		place.putString("addr", "二七路88号");
		place.putString("direct", "二七区");
		place.putString("poiname", "二七广场");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bundle", place));
		assertEquals("二七广场", tab.locationText.getText().toString());
		// The map provider belongs to the SearchNavigator singleton, so the pick replaces the
		// 34.7800 set by SearchTests.start and outlives the fragment.
		assertEquals("34.7530", SearchNavigator.getInstance().getMapProvider().getLocation().getLat());
	}
}
