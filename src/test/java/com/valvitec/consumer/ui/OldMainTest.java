/*
 * Drives the old main screen under Robolectric. Each test opens MainActivity through OldUi, waits
 * with Screens.await until the views fill, then taps tabs, list rows, the banner or popups, and
 * checks which activity starts next and with which extras. setUp runs OldUi.device before every
 * test, and the city test runs it again in a finally block after changing the location properties.
 * The category tests build NearTypeActivity from the recorded intent and pass its result back into
 * MainActivity with receiveResult, so the request and the result stay paired. OldSearchTest reuses
 * the package-visible clickSmallType for the mall's picker.
 */
package com.valvitec.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.market.MarketActivity;
import com.valvitec.consumer.ui.booking.NearTypeActivity;
import com.valvitec.consumer.ui.common.WebViewActivity;
import com.valvitec.consumer.ui.detail.ShopsDetailActivity;
import com.valvitec.consumer.ui.selectcity.HotCityActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** 旧版主界面: its four tabs, the nearby shops tab and the search tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {
	/**
	 * JUnit creates a new test object for every test method, so each test gets its own ApiStub
	 * instance.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		// Runs before each test so every test starts from the same device setup; the city test
		// calls it again once it has changed the location properties.
		OldUi.device();
	}

	/**
	 * Keeps only NearbyShopBean items, in adapter order, so the indexes asserted below count shops
	 * only. An empty adapter gives an empty list, which the awaits treat as not ready.
	 */
	private static List<String> shopNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (Object o : OldUi.items(list.getAdapter()))
			if (o instanceof NearbyShopBean)
				names.add(((NearbyShopBean) o).getBusshopname());
		return names;
	}

	@Test
	public void tabsOpenTheirPages() throws Exception {
		// The nearby shops tab is shown first, so the first check needs no click.
		MainActivity main = OldUi.openMain();
		assertTrue(OldUi.shownTab(main) instanceof Nearby_shops_Fragment);
		main.findViewById(R.id.ui_main_tab_search).performClick();
		// idle lets the work queued by the tab click run before the shown fragment is read; each
		// tab switch below repeats this.
		Screens.idle();
		assertTrue(OldUi.shownTab(main) instanceof SearchFragment);
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		assertTrue(OldUi.shownTab(main) instanceof SpecialFragment);
		main.findViewById(R.id.ui_main_tab_mine).performClick();
		Screens.idle();
		assertTrue(OldUi.shownTab(main) instanceof MineFragment);
		// Only the last tab's selected state is checked.
		assertTrue(main.findViewById(R.id.ui_main_tab_mine).isSelected());
	}

	@Test
	public void nearbyTabListsTheShopsAroundTheLocatedUser() throws Exception {
		MainActivity main = OldUi.openMain();
		final ListView list = (ListView) main.findViewById(R.id.self_nearshop_lv);
		// 10 km around 花园路, nearest first: 洛阳水席 is in another city
		assertTrue(Screens.await(() -> shopNames(list).size() == 5));
		assertEquals("欢唱KTV", shopNames(list).get(4));
		assertEquals("一点点奶茶", shopNames(list).get(0));
		assertTrue(shopNames(list).contains("老城火锅"));
		// the mall opens the mall page, a shop its detail page
		int mall = -1, shop = -1;
		// Adapter positions are searched here rather than in shopNames, because performItemClick
		// takes the adapter position, and that position can differ from the index among shops.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof NearbyShopBean && "花园广场".equals(((NearbyShopBean) o).getBusshopname()))
				mall = i;
			if (o instanceof NearbyShopBean && "老城火锅".equals(((NearbyShopBean) o).getBusshopname()))
				shop = i;
		}
		// The shop row must start ShopsDetailActivity and carry "s1", the id of 老城火锅, under the
		// "i1" extra.
		shadowOf(list).performItemClick(shop);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s1", next.getStringExtra("i1"));
		// The mall row, 花园广场, goes to MarketActivity instead. getNextStartedActivity consumed the
		// earlier intent, so the intent read next belongs to this click.
		shadowOf(list).performItemClick(mall);
		assertEquals(MarketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The nearby list's banner (its header row), once the stand-in has answered. */
	private static View banner(ListView list) {
		// Walks only the header rows of the adapter and returns the first view found under
		// iv_guanggao_headerImage. It returns null while no adapter is set or no header has that
		// view, and the await keeps polling in that case.
		for (int i = 0; list.getAdapter() != null && i < list.getHeaderViewsCount(); i++) {
			View image = list.getAdapter().getView(i, null, list).findViewById(R.id.iv_guanggao_headerImage);
			if (image != null)
				return image;
		}
		return null;
	}

	@Test
	public void nearbyBannerOpensItsPage() throws Exception {
		MainActivity main = OldUi.openMain();
		final ListView list = (ListView) main.findViewById(R.id.self_nearshop_lv);
		assertTrue(Screens.await(() -> banner(list) != null));
		// Clears any intents queued before the tap, so the intent read next is the banner's.
		shadowOf(Screens.app()).clearNextStartedActivities();
		banner(list).performClick();
		assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchTabShowsHotKeywordsThatSearchNearby() throws Exception {
		MainActivity main = OldUi.openMain();
		main.findViewById(R.id.ui_main_tab_search).performClick();
		Screens.idle();
		// The hot keyword grid lives in the search fragment's view, so it is looked up only after
		// the tab switch has settled.
		final GridView hot = (GridView) OldUi.shownTab(main).getView().findViewById(R.id.gv_hot_search);
		// The grid is ready once its adapter holds ten keywords. The tap at position 1 is expected
		// to carry 奶茶.
		assertTrue(Screens.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 10));
		shadowOf(Screens.app()).clearNextStartedActivities();
		shadowOf(hot).performItemClick(1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearSearchActivity.class.getName(), next.getComponent().getClassName());
		// The tapped keyword reaches NearSearchActivity under the "keyword" extra.
		assertEquals("奶茶", next.getStringExtra("keyword"));
	}

	/** Opens the title popup with the button and taps each entry; the screens they start, by simple name. */
	private static List<String> popupScreens(MainActivity main, View button) {
		// The click must come first, because the popup is read as the latest popup window the
		// application shadow has seen. Each entry is then tapped in order. The next started
		// activity is recorded by its short class name with everything up to the last dot removed,
		// so ".market.NearByMarketActivity" becomes "NearByMarketActivity". A tap that starts
		// nothing adds null, which keeps the list aligned with the entries.
		button.performClick();
		ListView entries = (ListView) shadowOf(Screens.app()).getLatestPopupWindow().getContentView();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			entries.performItemClick(null, i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			out.add(next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		return out;
	}

	@Test
	public void titlePopupsOpenTheirScreens() throws Exception {
		MainActivity main = OldUi.openMain();
		final ListView list = (ListView) main.findViewById(R.id.self_nearshop_lv);
		// The title button is used only after the shops have loaded. The earlier intents are then
		// cleared, so the first intent read belongs to the first popup entry.
		assertTrue(Screens.await(() -> shopNames(list).size() == 5));
		shadowOf(main).clearNextStartedActivities();
		View add = OldUi.shownTab(main).getView().findViewById(R.id.iv_searchshop_add);
		// 扫一扫, 购物车, 付    款, 附近商场: the cart and payment ask a guest to log in first
		assertEquals("[CaptureActivity, GuideLoginAcitivity, GuideLoginAcitivity, NearByMarketActivity]", popupScreens(main, add).toString());
		// Saving the login flag is what makes the cart and payment entries open their own screens
		// on the second pass.
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
		assertEquals("[CaptureActivity, ShoppingCartActivity, SelectPayActivity, NearByMarketActivity]", popupScreens(main, add).toString());
		main.findViewById(R.id.ui_main_tab_search).performClick();
		Screens.idle();
		// The search tab has its own add button, and its popup has three entries, with no 附近商场.
		add = OldUi.shownTab(main).getView().findViewById(R.id.iv_search_add);
		assertEquals("[CaptureActivity, ShoppingCartActivity, SelectPayActivity]", popupScreens(main, add).toString());
	}

	/** Taps the small category's cell in the picker's right list (a grid of small types per big type). */
	static void clickSmallType(ListView right, String name) {
		// Builds each right-hand row through the adapter and finds the grid of small types in it,
		// then builds each cell and compares its text. The first cell whose text equals name is
		// clicked, and the search stops there. Rows without the grid are skipped. If no cell
		// matches, nothing is clicked, and callers find that out through their isFinishing
		// assertion.
		for (int i = 0; i < right.getAdapter().getCount(); i++) {
			View row = right.getAdapter().getView(i, null, right);
			GridView grid = (GridView) row.findViewById(R.id.gv_rightSmallName);
			for (int j = 0; grid != null && j < grid.getAdapter().getCount(); j++) {
				TextView cell = (TextView) grid.getAdapter().getView(j, null, grid).findViewById(R.id.tv_gridview_SmallName);
				if (name.equals(cell.getText().toString())) {
					cell.performClick();
					return;
				}
			}
		}
	}

	@Test
	public void industryCategoryPickerHandsBackASmallType() throws Exception {
		// as the nearby tab's 分类 button opens it (UIHelper.showNearTypeActivity)
		Intent pick = new Intent(Screens.app(), NearTypeActivity.class).putExtra("lat", "34.7800").putExtra("lon", "113.6800")
				.putExtra("flag", "0").putExtra("coupon", "0").putExtra("title", "分类");
		// setup takes the activity through create, start and resume, so the activity is running
		// before its right list is awaited.
		final NearTypeActivity types = Robolectric.buildActivity(NearTypeActivity.class, pick).setup().get();
		final ListView right = (ListView) types.findViewById(R.id.lv_rightdata);
		assertTrue(Screens.await(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0));
		clickSmallType(right, "火锅");
		// A pick finishes the picker. Its result carries the big type id, the small type id and
		// the name: here "1", "101" and 火锅.
		assertTrue(types.isFinishing());
		Intent picked = shadowOf(types).getResultIntent();
		assertEquals("1", picked.getStringExtra("bigid"));
		assertEquals("101", picked.getStringExtra("smallid"));
		assertEquals("火锅", picked.getStringExtra("title"));
	}

	@Test
	public void nearbyTabReloadsTheShopsOfThePickedCategory() throws Exception {
		MainActivity main = OldUi.openMain();
		final ListView list = (ListView) main.findViewById(R.id.self_nearshop_lv);
		assertTrue(Screens.await(() -> shopNames(list).size() == 5));
		View tab = OldUi.shownTab(main).getView();
		tab.findViewById(R.id.btn_shop_type).performClick();
		// the tap's smooth scroll to the tab bar never ends under Robolectric (no frames move the list): end it as a finished scroll would
		list.smoothScrollBy(0, 0);
		// The tap asks for NearTypeActivity for a result. The recorded intent builds the picker,
		// and the same intent is passed to receiveResult so the result matches its request.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(NearTypeActivity.class.getName(), asked.intent.getComponent().getClassName());
		final NearTypeActivity types = Robolectric.buildActivity(NearTypeActivity.class, asked.intent).setup().get();
		final ListView right = (ListView) types.findViewById(R.id.lv_rightdata);
		assertTrue(Screens.await(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0));
		clickSmallType(right, "火锅");
		assertTrue(types.isFinishing());
		// The picker's own result code and intent are handed to the main screen as if the picker
		// had returned.
		shadowOf(main).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		// 10 km around 花园路 only 老城火锅 serves 火锅 (洛阳水席 is in another city)
		assertTrue(Screens.await(() -> shopNames(list).size() == 1));
		assertEquals("老城火锅", shopNames(list).get(0));
		// After the reload, the category button shows the picked name.
		assertEquals("火锅", ((TextView) tab.findViewById(R.id.btn_shop_type)).getText().toString());
	}

	@Test
	public void aCityNotOpenSendsTheUserToTheCityPicker() throws Exception {
		// The location properties are set for this test only. 开封市 is a city the app treats as not
		// open.
		System.setProperty("baidu.location", "34.7970,114.3070");
		System.setProperty("baidu.location.city", "开封市");
		System.setProperty("baidu.location.district", "龙亭区");
		// The finally block runs the device setup again even when an assertion fails.
		try {
			MainActivity main = OldUi.openMain();
			// The main screen's next started activity is the city picker, which receives the
			// located city's name under "city_name".
			Intent next = Screens.awaitNext(main);
			assertEquals(HotCityActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("开封市", next.getStringExtra("city_name"));
		} finally {
			OldUi.device();
		}
	}
}
