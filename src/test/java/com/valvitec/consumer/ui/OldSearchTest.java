/*
 * Tests the old search, mall and city screens. Each is built directly with Robolectric after setUp
 * has opened the main screen and waited for the nearby list, so the user is located before any
 * search. names reads both shop and product rows, so one helper serves shop lists, product lists
 * and product grids. Mall tests reach MarketActivity through openMall, then drive its category
 * picker with a result round trip or its floor wheel dialog. City tests check what HotCityActivity
 * and CitySelectionActivity hand back. The small type cell is clicked with
 * OldMainTest.clickSmallType.
 */
package com.valvitec.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.CityInfo;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.ui.market.MarketActivity;
import com.valvitec.consumer.ui.market.MarketSearchActivity;
import com.valvitec.consumer.ui.market.MarketTypeActivity;
import com.valvitec.consumer.ui.market.NearByMarketActivity;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.ui.selectcity.CitySelectionActivity;
import com.valvitec.consumer.ui.selectcity.HotCityActivity;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 旧版搜索、商场与选城市: shop and product search near the user, malls and their shops, hot cities. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {
	/**
	 * Each test gets a fresh ApiStub, since JUnit builds a new test object per test method.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() throws Exception {
		// Before each test the main screen is opened and at least one nearby shop is awaited. The
		// searches and mall lists below rely on that location.
		OldUi.device();
		// the nearby tab locates the user first
		final MainActivity main = OldUi.openMain();
		final ListView list = (ListView) main.findViewById(R.id.self_nearshop_lv);
		assertTrue(Screens.await(() -> names(list).size() > 0));
	}

	/**
	 * Maps shop rows to the shop name and product rows to the product name, and skips anything
	 * else. A null list gives an empty list, so awaits can poll before the view is shown.
	 */
	private static List<String> names(AbsListView list) {
		List<String> out = new ArrayList<String>();
		if (list != null)
			for (Object o : OldUi.items(list.getAdapter())) {
				if (o instanceof NearbyShopBean)
					out.add(((NearbyShopBean) o).getBusshopname());
				if (o instanceof NearAllProductBean)
					out.add(((NearAllProductBean) o).getName());
			}
		return out;
	}

	private static Activity search(String keyword, int type) {
		// searchtype chooses between shops (1) and products (0), as the two tests below show.
		Intent in = new Intent(Screens.app(), NearSearchActivity.class).putExtra("i1", "0").putExtra("keyword", keyword)
				.putExtra("searchtype", type);
		Activity a = Robolectric.buildActivity(NearSearchActivity.class, in).setup().get();
		a.onAttachedToWindow();
		Screens.idle();
		return a;
	}

	@Test
	public void searchFindsShopsByKeyword() throws Exception {
		final Activity a = search("奶茶", 1);
		// Among shops only 一点点奶茶 matches 奶茶, so the list holds exactly one name.
		assertTrue(Screens.await(() -> names((AbsListView) Screens.shown(a.getWindow().getDecorView(), R.id.business_listview)).contains("一点点奶茶")));
		assertEquals(1, names((AbsListView) Screens.shown(a.getWindow().getDecorView(), R.id.business_listview)).size());
	}

	/** The products the results page shows, as a list or as a grid. */
	private static List<String> products(Activity a) {
		// Uses the list when it is shown and the grid otherwise, since results can be shown either
		// way. If neither is shown, names receives null and returns an empty list.
		View root = a.getWindow().getDecorView();
		View shown = Screens.shown(root, R.id.listview) != null ? Screens.shown(root, R.id.listview) : Screens.shown(root, R.id.gridview);
		return names((AbsListView) shown);
	}

	@Test
	public void searchFindsProductsByKeyword() throws Exception {
		final Activity a = search("奶茶", 0);
		// by product name, and every product of 一点点奶茶
		assertTrue(Screens.await(() -> products(a).size() == 3));
		// 鲜榨橙汁 does not contain 奶茶 but belongs to 一点点奶茶, so it is found through its shop.
		assertTrue(products(a).contains("珍珠奶茶") && products(a).contains("鲜榨橙汁"));
	}

	/** 附近商场 lists 花园广场; a tap opens it. */
	private static MarketActivity openMall() throws Exception {
		// Waits for the single mall, 花园广场, and clicks every NearbyShopBean row (here only that
		// one). The started intent is then replayed into MarketActivity, so callers get a running
		// mall page.
		final NearByMarketActivity malls = Robolectric.buildActivity(NearByMarketActivity.class).setup().get();
		final ListView list = (ListView) malls.findViewById(R.id.sl_nearbymarket_show);
		assertTrue(Screens.await(() -> names(list).size() == 1));
		assertEquals("花园广场", names(list).get(0));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NearbyShopBean)
				shadowOf(list).performItemClick(i);
		Intent next = shadowOf(malls).getNextStartedActivity();
		assertEquals(MarketActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MarketActivity.class, next).setup().get();
	}

	@Test
	public void mallsNearbyListTheirShops() throws Exception {
		final MarketActivity mall = openMall();
		final ListView shops = (ListView) mall.findViewById(R.id.listview);
		// the mall opens on its first floor: 数码天地 is on 3F
		assertTrue(Screens.await(() -> names(shops).size() == 1));
		assertEquals("一点点奶茶", names(shops).get(0));
		// The floor label shows the default floor, 1F.
		assertEquals("1F", ((TextView) mall.findViewById(R.id.tv_floor)).getText().toString());
	}

	@Test
	public void mallCategoryFiltersItsShops() throws Exception {
		final MarketActivity mall = openMall();
		final ListView shops = (ListView) mall.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> names(shops).size() == 1));
		// The category button starts MarketTypeActivity for a result. Its recorded intent both
		// builds the picker and routes the result back.
		mall.findViewById(R.id.tv_type).performClick();
		Intent next = shadowOf(mall).getNextStartedActivityForResult().intent;
		assertEquals(MarketTypeActivity.class.getName(), next.getComponent().getClassName());
		final MarketTypeActivity types = Robolectric.buildActivity(MarketTypeActivity.class, next).setup().get();
		// only the categories of the mall's shops: 美食 (饮品甜点) and 购物 (数码)
		final ListView right = (ListView) types.findViewById(R.id.lv_rightdata);
		assertTrue(Screens.await(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0));
		List<String> big = new ArrayList<String>();
		for (Object o : OldUi.items(right.getAdapter()))
			big.add(((Category) o).getCategory());
		assertEquals("[美食, 购物]", big.toString());
		// The mall picker uses the same row and cell ids as NearTypeActivity, so clickSmallType
		// finds the 数码 cell. The result is big id "2" and small id "201".
		OldMainTest.clickSmallType(right, "数码");
		assertTrue(types.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
		Intent picked = shadowOf(types).getResultIntent();
		assertEquals("2", picked.getStringExtra("bigid"));
		assertEquals("201", picked.getStringExtra("smallid"));
		// the mall reloads its floor (1F) for 数码: 数码天地 is on 3F
		shadowOf(mall).receiveResult(next, Activity.RESULT_OK, picked);
		assertEquals("数码", ((TextView) mall.findViewById(R.id.tv_type)).getText().toString());
		// The no-data text is awaited, and the shop list is hidden once the reload comes back
		// empty.
		assertTrue(Screens.await(() -> "该楼层没有商家".equals(((TextView) mall.findViewById(R.id.textview_noData)).getText().toString())));
		assertTrue(!shops.isShown());
	}

	/** A floor turned to on the wheel and then cancelled is not used: the mall keeps loading the floor its label shows. */
	@Test
	public void cancelledFloorPickKeepsTheShownFloor() throws Exception {
		final MarketActivity mall = openMall();
		final ListView shops = (ListView) mall.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> names(shops).size() == 1));
		mall.findViewById(R.id.tv_floor).performClick();
		// The latest dialog is the floor wheel the label opened. Turning it to index 2 and
		// cancelling must leave the label at 1F.
		android.app.Dialog floors = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((com.valvitec.consumer.view.WheelView) floors.findViewById(R.id.wheel_view)).setCurrentItem(2);
		floors.findViewById(R.id.cancel).performClick();
		assertEquals("1F", ((TextView) mall.findViewById(R.id.tv_floor)).getText().toString());
		// picking 数码 reloads the floor shown (1F), which has no 数码 shop: 数码天地 is on 3F
		mall.findViewById(R.id.tv_type).performClick();
		Intent next = shadowOf(mall).getNextStartedActivityForResult().intent;
		// The result intent is built by hand with the title, big id and small id the picker
		// returns, so no picker activity is needed.
		shadowOf(mall).receiveResult(next, Activity.RESULT_OK,
				new Intent().putExtra("title", "数码").putExtra("bigid", "2").putExtra("smallid", "201"));
		assertTrue(Screens.await(() -> "该楼层没有商家".equals(((TextView) mall.findViewById(R.id.textview_noData)).getText().toString())));
		// 数码天地 stays absent, so the reload used the shown floor rather than the one turned to on
		// the wheel.
		assertTrue(!names(shops).contains("数码天地"));
	}

	/** A mall sent without its list of floors still opens the floor picker, and the shown floor stays. */
	@Test
	public void mallWithoutFloorListOpensTheFloorPicker() throws Exception {
		// The bean carries only an id, a name and the default floor 1F, with no list of floors.
		// The mall still loads its one shop.
		NearbyShopBean bean = new NearbyShopBean();
		bean.setShopid("s5");
		bean.setBusshopname("花园广场");
		bean.setDef_storey("1F");
		final MarketActivity mall = Robolectric.buildActivity(MarketActivity.class,
				new Intent(Screens.app(), MarketActivity.class).putExtra("bean", bean)).setup().get();
		final ListView shops = (ListView) mall.findViewById(R.id.listview);
		assertTrue(Screens.await(() -> names(shops).size() == 1));
		mall.findViewById(R.id.tv_floor).performClick();
		android.app.Dialog floors = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(floors != null && floors.isShowing());
		// Confirming the dialog leaves the label at 1F.
		floors.findViewById(R.id.ensure).performClick();
		assertEquals("1F", ((TextView) mall.findViewById(R.id.tv_floor)).getText().toString());
	}

	@Test
	public void hotCityIsHandedBack() throws Exception {
		// "city_name" passes the located city, 开封.
		Intent in = new Intent(Screens.app(), HotCityActivity.class).putExtra("city_name", "开封");
		final HotCityActivity cities = Robolectric.buildActivity(HotCityActivity.class, in).setup().get();
		// btn_hotcity switches to the hot city grid. The test waits until the grid holds two
		// cities, and the first one, 郑州, comes back under "cityName" with RESULT_OK.
		cities.findViewById(R.id.btn_hotcity).performClick();
		Screens.idle();
		final View root = cities.getWindow().getDecorView();
		assertTrue(Screens.await(() -> Screens.shown(root, R.id.gv_headerImage) != null
				&& ((GridView) Screens.shown(root, R.id.gv_headerImage)).getAdapter() != null
				&& ((GridView) Screens.shown(root, R.id.gv_headerImage)).getAdapter().getCount() == 2));
		shadowOf((GridView) Screens.shown(root, R.id.gv_headerImage)).performItemClick(0);
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("郑州", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
	}

	@Test
	public void openCityIsHandedBackWithItsPlace() throws Exception {
		// the picker opens on its open-city tab
		Intent in = new Intent(Screens.app(), HotCityActivity.class).putExtra("city_name", "开封");
		final HotCityActivity cities = Robolectric.buildActivity(HotCityActivity.class, in).setup().get();
		Screens.idle();
		final View root = cities.getWindow().getDecorView();
		assertTrue(Screens.await(() -> Screens.shown(root, R.id.self_openList) != null
				&& ((ListView) Screens.shown(root, R.id.self_openList)).getAdapter() != null
				&& OldUi.items(((ListView) Screens.shown(root, R.id.self_openList)).getAdapter()).size() == 2));
		ListView open = (ListView) Screens.shown(root, R.id.self_openList);
		// position gives -1 if 洛阳 is missing. The open city tab hands back the name, its lat and
		// lon as strings, and flag "1".
		shadowOf(open).performItemClick(position(open, "洛阳"));
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		Intent picked = shadowOf(cities).getResultIntent();
		assertEquals("洛阳", picked.getStringExtra("cityName"));
		assertEquals("34.6197", picked.getStringExtra("lat"));
		assertEquals("112.4540", picked.getStringExtra("lon"));
		assertEquals("1", picked.getStringExtra("flag"));
	}

	@Test
	public void cityListFromTheServerPicksOnlyOpenCities() throws Exception {
		// nothing stored yet: the A-Z list comes from the server
		MmService.getInstance(Screens.app()).deleteOpenCityorinsertData();
		// Built after the stored open cities are cleared, the page has to fill its list from the
		// server.
		final CitySelectionActivity select = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
		final ListView list = (ListView) select.findViewById(R.id.list_view);
		// Three cities arrive, with 开封 first. Tapping 开封, which is not open, leaves the page
		// running. Tapping 洛阳 finishes it and hands the name back under "city_name", unlike
		// HotCityActivity's "cityName".
		assertTrue(Screens.await(() -> cities(list).size() == 3));
		assertEquals("开封", cities(list).get(0).getCity_name());
		// 开封 is not open
		shadowOf(list).performItemClick(position(list, "开封"));
		assertTrue(!select.isFinishing());
		shadowOf(list).performItemClick(position(list, "洛阳"));
		assertTrue(select.isFinishing());
		assertEquals("洛阳", shadowOf(select).getResultIntent().getStringExtra("city_name"));
	}

	/**
	 * Casts every adapter item to CityInfo, so the list must hold city rows only.
	 */
	private static List<CityInfo> cities(ListView list) {
		List<CityInfo> out = new ArrayList<CityInfo>();
		for (Object o : OldUi.items(list.getAdapter()))
			out.add((CityInfo) o);
		return out;
	}

	/**
	 * A linear scan comparing city names that skips null items. It returns -1 when no city
	 * matches, and callers pass that to performItemClick as is.
	 */
	private static int position(ListView list, String city) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) != null && city.equals(((CityInfo) list.getAdapter().getItem(i)).getCity_name()))
				return i;
		return -1;
	}

	@Test
	public void mallSearchFindsItsShops() throws Exception {
		// "up_shop_id" is "s5", the id 花园广场 has in mallWithoutFloorListOpensTheFloorPicker, so the
		// search stays inside that mall.
		Intent in = new Intent(Screens.app(), MarketSearchActivity.class).putExtra("up_shop_id", "s5");
		final MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class, in).setup().get();
		((EditText) a.findViewById(R.id.et_search)).setText("手机");
		// Typing the text opens a popup asking whether to search shops or products. idle lets it
		// show before the latest popup is read.
		Screens.idle();
		// the popup asks where to search: 商户
		shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_shanghu).performClick();
		Screens.idle();
		final View root = a.getWindow().getDecorView();
		assertTrue(Screens.await(() -> names((AbsListView) Screens.shown(root, R.id.listview)).contains("数码天地")));
		// Among the mall's shops only 数码天地 matches 手机.
		assertEquals(1, names((AbsListView) Screens.shown(root, R.id.listview)).size());
	}

	@Test
	public void mallSearchFindsItsProducts() throws Exception {
		Intent in = new Intent(Screens.app(), MarketSearchActivity.class).putExtra("up_shop_id", "s5");
		final MarketSearchActivity a = Robolectric.buildActivity(MarketSearchActivity.class, in).setup().get();
		((EditText) a.findViewById(R.id.et_search)).setText("鲜");
		Screens.idle();
		// 商品: 鲜榨橙汁 of 一点点奶茶; 鲜切羊肉 (老城火锅) is outside the mall
		shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_shangpin).performClick();
		Screens.idle();
		final View root = a.getWindow().getDecorView();
		assertTrue(Screens.await(() -> names((AbsListView) Screens.shown(root, R.id.listview)).contains("鲜榨橙汁")));
		// Exactly one product comes back, because 鲜切羊肉 belongs to a shop outside the mall.
		assertEquals(1, names((AbsListView) Screens.shown(root, R.id.listview)).size());
	}
}
