/*
 * Exercises the nearby tab of the main screen. It covers the 我的城市 and 全部分类 lists, the map toggle,
 * the + menu, the hot-word pager and its time-of-day refresh, the category popup, and a new main
 * screen after login. Setup resets the static currentTab, signs in, opens MainActivity and clicks
 * the nearby tab, then finds SearchShopsFragment among the activity's fragments; its pages are
 * found through its child fragment manager. Lists and pagers fill from answers on the main looper,
 * so each check first waits through SearchTests.await. Started intents are read from the
 * activity's shadow.
 */
package com.valvitec.consumer.searchshops.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;
import com.valvitec.testsupport.LocalClock;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchShopsFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	MainActivity main;
	SearchShopsFragment tab;

	@Before
	public void openNearbyTab() throws Exception {
		// 标签页是静态的，新打开时回到“我的城市”
		SearchShopsFragment.currentTab = 3;
		// Start and sign-in happen before the activity is built, so the tab is created with a
		// stored user and a location.
		SearchTests.start();
		SearchTests.signIn();
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_nearby).performClick();
		SearchTests.await(() -> nearby() != null);
		tab = nearby();
	}

	/**
	 * Returns the first SearchShopsFragment that has a view, or null, which await polls until the
	 * tab is shown.
	 */
	SearchShopsFragment nearby() {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SearchShopsFragment && f.getView() != null)
				return (SearchShopsFragment) f;
		return null;
	}

	/**
	 * Reads getBusshopname from each NearbyShopBean in adapter order, so lists are compared in
	 * display order.
	 */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((NearbyShopBean) list.getAdapter().getItem(i)).getBusshopname());
		return out;
	}

	/** "我的城市" lists the shops of the user's keywords (火锅, 奶茶) in the city, nearest first; a shop opens its page. */
	@Test
	public void myCityListsShopsOfMyKeywords() throws Exception {
		SearchTests.await(() -> tab.cityFragment != null && tab.cityFragment.listView.getAdapter().getCount() > 0);
		ListView list = tab.cityFragment.listView;
		assertEquals(Arrays.asList("一点点奶茶", "老城火锅"), names(list));
		// Row 0 is 一点点奶茶, and its detail intent must carry shopid s2.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s2", next.getStringExtra("shopid"));
	}

	/** "全部分类" lists the shops of the city within 5 km; the mall among them opens the mall's shop list. */
	@Test
	public void allCategoriesListsTheCityAndOpensTheMall() throws Exception {
		main.findViewById(R.id.radio_all_category).performClick();
		// More than one child fragment means the all-categories page now sits next to
		// cityFragment.
		SearchTests.await(() -> tab.getChildFragmentManager().getFragments().size() > 1 && allList() != null
				&& allList().getAdapter().getCount() > 0);
		ListView list = allList();
		List<String> shops = names(list);
		assertEquals("一点点奶茶", shops.get(0));
		assertEquals(4, shops.size());
		// The mall's row index is looked up by name rather than fixed, so only the first position
		// and the count of 4 are pinned.
		int mall = shops.indexOf("花园广场");
		list.performItemClick(null, mall, mall);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearbyMarketActivity.class.getName(), next.getComponent().getClassName());
		// The mall row passes its whole NearbyShopBean as the serializable shopinfo extra, here
		// with id s5.
		assertEquals("s5", ((NearbyShopBean) next.getSerializableExtra("shopinfo")).getShopid());
	}

	/** After 全部分类, signing in (as after a logout) opens a new main screen; its nearby tab lists 我的城市 again. */
	@Test
	public void newMainScreenAfterAllCategoriesListsMyCity() throws Exception {
		main.findViewById(R.id.radio_all_category).performClick();
		SearchTests.await(() -> allList() != null && allList().getAdapter().getCount() > 0);
		// fromflag 1 starts login as after a logout; Screens.awaitNext waits for the screen the
		// login then starts.
		Intent in = new Intent(main, com.valvitec.consumer.usermgr.LoginActivity.class).putExtra("fromflag", 1);
		com.valvitec.consumer.usermgr.LoginActivity login = Robolectric.buildActivity(com.valvitec.consumer.usermgr.LoginActivity.class, in).setup().get();
		((android.widget.EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
		((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		Intent next = com.valvitec.start.Screens.awaitNext(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// The new MainActivity is built from the intent the login started. Because currentTab is
		// static, the checks below show the radio goes back to radio_mycity after the earlier
		// 全部分类.
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.main_tab_nearby).performClick();
		SearchTests.await(() -> nearby() != null);
		tab = nearby();
		SearchTests.await(() -> tab.cityFragment != null && tab.cityFragment.listView.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("一点点奶茶", "老城火锅"), names(tab.cityFragment.listView));
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radio_mycity)).isChecked());
	}

	/** The map button shows the listed shops on the map, the first one's window open; the list button goes back. */
	@Test
	public void showsTheListedShopsOnTheMap() throws Exception {
		SearchTests.await(() -> tab.cityFragment != null && tab.cityFragment.listView.getAdapter().getCount() == 2);
		// The first click on the map button sets mapMode and fills the gallery with the 2 listed
		// shops.
		main.findViewById(R.id.location_self_dish_map).performClick();
		SearchTests.await(() -> tab.mapMode && main.findViewById(R.id.shop_map_gallery) != null
				&& ((android.widget.Gallery) main.findViewById(R.id.shop_map_gallery)).getAdapter().getCount() == 2);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fl_map_container).getVisibility());
		assertEquals("一点点奶茶", ((NearbyShopBean) ((android.widget.Gallery) main.findViewById(R.id.shop_map_gallery)).getAdapter().getItem(0)).getBusshopname());
		// A second click on the same button goes back to the list, and the container is GONE right
		// away with no wait.
		main.findViewById(R.id.location_self_dish_map).performClick();
		assertEquals(android.view.View.GONE, main.findViewById(R.id.fl_map_container).getVisibility());
	}

	/** Back on the list the map is hidden; the map button shows it again. */
	@Test
	public void mapHidesOnTheListAndShowsAgain() throws Exception {
		SearchTests.await(() -> tab.cityFragment != null && tab.cityFragment.listView.getAdapter().getCount() == 2);
		main.findViewById(R.id.location_self_dish_map).performClick();
		// Each click on the button flips the map fragment between shown and hidden, and each flip
		// is awaited before the next click.
		SearchTests.await(() -> mapFragment() != null && mapFragment().isVisible());
		main.findViewById(R.id.location_self_dish_map).performClick();
		SearchTests.await(() -> mapFragment().isHidden());
		main.findViewById(R.id.location_self_dish_map).performClick();
		SearchTests.await(() -> !mapFragment().isHidden());
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fl_map_container).getVisibility());
		assertTrue(mapFragment().isVisible());
	}

	/**
	 * Returns the first SearchshopsMapFragment in the tab's child manager, or null before the map
	 * has first been opened.
	 */
	SearchshopsMapFragment mapFragment() {
		for (Fragment f : tab.getChildFragmentManager().getFragments())
			if (f instanceof SearchshopsMapFragment)
				return (SearchshopsMapFragment) f;
		return null;
	}

	/** The "+" menu opens the nearby malls, and for a signed-in user the "my city" keyword picker. */
	@Test
	public void menuOpensMallsAndMyCity() throws Exception {
		main.findViewById(R.id.action_menu).performClick();
		ListView items = (ListView) tab.menuPopup.getContentView().findViewById(R.id.picker_item_list);
		// Positions 2 and 3 of the picker list are the malls and the keyword picker. Each
		// getNextStartedActivity takes only the intent started by its own click.
		items.performItemClick(null, 2, 2);
		assertEquals(com.valvitec.consumer.nearby.market.MarketActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		items.performItemClick(null, 3, 3);
		assertEquals(com.valvitec.consumer.searchshops.mycity.MyNewCityActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The hot words of this time of day are shown; one opens the shops of that word. */
	@Test
	public void hotWordOpensItsShops() throws Exception {
		android.view.ViewGroup pager = (android.view.ViewGroup) main.findViewById(R.id.shop_hotword_myviewpager);
		SearchTests.await(() -> pager.getChildCount() > 0);
		// The words on page 0 depend on the time of day, so the keyword is only checked against
		// the six words it could be.
		android.widget.GridView words = (android.widget.GridView) pager.getChildAt(0);
		words.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchShopsResultActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(Arrays.asList("夜宵", "早餐", "奶茶", "午餐", "下午茶", "KTV").contains(next.getStringExtra("keyword")));
	}

	/** Puts the local clock at the given minute of the day (Calendar reads the default zone). */
	static List<String> pageWords(android.view.ViewGroup pager) {
		// Collects the keywords of the pager's first page, or an empty list before any page
		// exists, so await can poll it early.
		List<String> out = new ArrayList<String>();
		if (pager.getChildCount() == 0)
			return out;
		android.widget.Adapter a = ((android.widget.GridView) pager.getChildAt(0)).getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((com.valvitec.consumer.searchshops.bean.ShopHotwordBean.HotWordsBean) a.getItem(i)).getKeyword());
		return out;
	}

	/** Each minute's time tick shows the hot words of the slot the clock has moved into. */
	@Test
	public void timeTickShowsTheHotWordsOfTheNewSlot() throws Exception {
		// The default time zone is saved here and restored in finally, so whatever LocalClock.at
		// sets does not reach later tests.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		try {
			android.view.ViewGroup pager = (android.view.ViewGroup) main.findViewById(R.id.shop_hotword_myviewpager);
			SearchTests.await(() -> pager.getChildCount() > 0);
			// 7 * 60 + 30 = 450, the minute for 07:30. The tick that follows makes the tab show
			// that slot's words, only 早餐.
			LocalClock.at(7 * 60 + 30);
			main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			SearchTests.await(() -> pageWords(pager).equals(Arrays.asList("早餐")));
			// 19 * 60 = 1140, the minute for 19:00, whose slot shows KTV and 火锅 in that order.
			LocalClock.at(19 * 60);
			main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			SearchTests.await(() -> pageWords(pager).equals(Arrays.asList("KTV", "火锅")));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	/** The category filter lists the categories; a later category answer without a list leaves the popup open with both lists empty. */
	@Test
	public void aCategoryAnswerWithoutAListEmptiesTheOpenPopup() throws Exception {
		main.findViewById(R.id.radio_category_select).performClick();
		// The popup is taken from the application shadow's latest popup window once it is a
		// CategoryPopupWindow.
		SearchTests.await(() -> shadowOf(main.getApplication()).getLatestPopupWindow() instanceof com.valvitec.consumer.baseui.view.CategoryPopupWindow);
		com.valvitec.consumer.baseui.view.CategoryPopupWindow popup =
				(com.valvitec.consumer.baseui.view.CategoryPopupWindow) shadowOf(main.getApplication()).getLatestPopupWindow();
		ListView level1 = (ListView) popup.getContentView().findViewById(R.id.lw_category_level1);
		ListView level2 = (ListView) popup.getContentView().findViewById(R.id.lw_category_level2);
		// Level 1 must hold entries first, so the empty answer below replaces a filled list.
		SearchTests.await(() -> level1.getAdapter() != null && level1.getAdapter().getCount() > 0);
		// The stand-in always answers with categories, so the server's answer without "datalist" is handed to the popup itself.
		popup.onFinish("getshopcategory", 0, new com.valvitec.consumer.shopcategory.protocol.ShopCategoryR());
		// Runs whatever onFinish posted before the popup and its lists are read.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(popup.isShowing());
		assertEquals(0, level1.getAdapter().getCount());
		assertEquals(0, level2.getAdapter().getCount());
	}

	/**
	 * Takes the first child fragment other than cityFragment that is visible and has a view, and
	 * reads it as the all-categories list; returns null while none is visible.
	 */
	ListView allList() {
		for (Fragment f : tab.getChildFragmentManager().getFragments())
			if (f != tab.cityFragment && f.isVisible() && f.getView() != null)
				return (ListView) f.getView().findViewById(R.id.search_shops_list_view);
		return null;
	}
}
