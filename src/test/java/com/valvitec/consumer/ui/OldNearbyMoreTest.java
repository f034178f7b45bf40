/*
 * Covers the old pages around the nearby tab: a shop's coupon list, the three-hour list on the
 * special tab, the favorable shops fragment, the hot words pager that follows the clock, the map
 * picker, the coupon code page and the web page. Most tests build one activity from a hand-made
 * intent and check its views or its next started intent. The map tests first open the main screen
 * so the nearby tab has a location, and then change the location properties before the map opens.
 * setUp resets the device and clears the static Constant.isGetThree before each test, because a
 * static outlives a single test.
 */
package com.valvitec.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopCouponBean;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.ui.common.WebViewActivity;
import com.valvitec.consumer.ui.first.CouponListActivity;
import com.valvitec.consumer.ui.search.FavorableShopFragment;
import com.valvitec.consumer.ui.selectcity.AllMapActivity;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;
import com.valvitec.testsupport.LocalClock;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 旧版附近: a shop's coupon list, the coupon code page, the banner's web page. */
@RunWith(RobolectricTestRunner.class)
public class OldNearbyMoreTest {
	/**
	 * JUnit builds a new test object per test, so each test has its own ApiStub.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		OldUi.device();
		// a fresh start: no 3小时团 coupon claimed yet (a claim makes its page reload unlocated on resume)
		com.valvitec.consumer.util.Constant.isGetThree = false;
	}

	/**
	 * Keeps only ShopCouponBean items and ignores any other row. An empty adapter yields an empty
	 * list, which keeps the await polling.
	 */
	private static List<ShopCouponBean> coupons(ListView list) {
		List<ShopCouponBean> out = new ArrayList<ShopCouponBean>();
		for (Object o : OldUi.items(list.getAdapter()))
			if (o instanceof ShopCouponBean)
				out.add((ShopCouponBean) o);
		return out;
	}

	@Test
	public void shopCouponListShowsTheShopsGroupCouponsAndOpensOne() throws Exception {
		NearbyShopBean shop = new NearbyShopBean();
		shop.setShopid("s1");
		shop.setBusshopname("老城火锅");
		shop.setJuli("1534");
		// The page reads the shop from the serializable "shopinfo" extra and gets "i10" as "0".
		// The distance "1534" is shown as "1.53km", that is 1534 / 1000 to two decimals.
		Intent intent = new Intent().putExtra("shopinfo", shop).putExtra("i10", "0");
		CouponListActivity page = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
		// With "i10" at "0" the title reads 店家直团. The page opened from the three-hour list further
		// down shows 3小时团.
		assertEquals("店家直团", ((TextView) page.findViewById(R.id.title_tv_text)).getText().toString());
		assertEquals("1.53km", ((TextView) page.findViewById(R.id.tv_couponlist_shanghudistance)).getText().toString());
		final ListView list = (ListView) page.findViewById(R.id.self_couponList_threehourtejia);
		assertTrue(Screens.await(() -> coupons(list).size() == 1));
		assertEquals("满100减20", coupons(list).get(0).getTitle());
		// Every coupon row is clicked. With exactly one coupon there is one click, so the next
		// started intent is that coupon's.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof ShopCouponBean)
				shadowOf(list).performItemClick(i);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail intent carries the shop again, now with the clicked coupon's id "q1" set on
		// it, and "i9" as "0".
		NearbyShopBean chosen = (NearbyShopBean) next.getSerializableExtra("shopinfo");
		assertEquals("s1", chosen.getShopid());
		assertEquals("q1", chosen.getCouponid());
		assertEquals("0", next.getStringExtra("i9"));
	}

	@Test
	public void threeHourPageListsShopsWhoseCouponsEndToday() throws Exception {
		// the user stands in 洛阳, by 洛阳水席, whose coupon ends today
		System.setProperty("baidu.location", "34.6710,112.4410");
		System.setProperty("baidu.location.city", "洛阳市");
		System.setProperty("baidu.location.district", "西工区");
		System.setProperty("baidu.location.addr", "中州路8号");
		// The main screen opens only after the location properties are set, so its first location
		// is the 洛阳 point.
		final MainActivity main = OldUi.openMain();
		main.findViewById(R.id.ui_main_tab_special).performClick();
		// the tab's answer opens its 店家直团 page (洛阳水席 takes online payment), also after the user
		// turned to 3小时团 (the button stays selected then): the user turns to 3小时团 again
		assertTrue(Screens.await(() -> {
			// The list is looked up again on every try, because it may be missing or hidden until
			// the tab answers. While it is hidden, 3小时团 is clicked again. The condition holds only
			// once the shown list has items.
			ListView l = (ListView) main.findViewById(R.id.self_threehour_list);
			if (l == null || !l.isShown())
				main.findViewById(R.id.btn_tejia_threehour).performClick();
			return l != null && l.isShown() && OldUi.items(l.getAdapter()).size() > 0;
		}));
		final ListView list = (ListView) main.findViewById(R.id.self_threehour_list);
		// The last NearbyShopBean row is used, and the assertions expect it to be 洛阳水席 with its
		// 水席三小时特价 coupon.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NearbyShopBean)
				row = i;
		NearbyShopBean shop = (NearbyShopBean) list.getAdapter().getItem(row);
		assertEquals("洛阳水席", shop.getBusshopname());
		assertEquals("水席三小时特价", shop.getCoupon_title());
		shadowOf(list).performItemClick(row);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponListActivity.class.getName(), next.getComponent().getClassName());
		// The started intent is replayed into a real CouponListActivity. The page it opens is
		// titled 3小时团 and lists the single coupon q4.
		CouponListActivity page = Robolectric.buildActivity(CouponListActivity.class, next).setup().get();
		assertEquals("3小时团", ((TextView) page.findViewById(R.id.title_tv_text)).getText().toString());
		final ListView coupons = (ListView) page.findViewById(R.id.self_couponList_threehourtejia);
		assertTrue(Screens.await(() -> coupons(coupons).size() == 1));
		assertEquals("q4", coupons(coupons).get(0).getCouponid());
	}

	/**
	 * Takes a plain View that may be null, because Screens.shown can return nothing before the
	 * list is shown. Null gives an empty list, so an await keeps polling instead of throwing.
	 */
	private static List<String> shopNames(View list) {
		List<String> out = new ArrayList<String>();
		if (list != null)
			for (Object o : OldUi.items(((ListView) list).getAdapter()))
				if (o instanceof NearbyShopBean)
					out.add(((NearbyShopBean) o).getBusshopname());
		return out;
	}

	@Test
	public void favorableShopsPageSearchesShopsNearFirstThenByHotness() throws Exception {
		// located by the nearby tab first
		MainActivity main = OldUi.openMain();
		final ListView nearby = (ListView) main.findViewById(R.id.self_nearshop_lv);
		// Waiting for any nearby item makes sure the main screen has located the user before the
		// fragment searches.
		assertTrue(Screens.await(() -> OldUi.items(nearby.getAdapter()).size() > 0));
		// A bare FragmentActivity hosts the fragment on its own. setFirst and the research message
		// (火锅 with "0") are set before the fragment is added.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FavorableShopFragment page = new FavorableShopFragment();
		page.setFirst(true);
		page.setResearchMessage(() -> new String[] { "火锅", "0" });
		// commitNow adds the fragment synchronously, and idle then lets its first load run.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		Screens.idle();
		final View root = host.getWindow().getDecorView();
		// The near-first page must list 老城火锅 but not 一点点奶茶. The list is looked up through
		// Screens.shown on every check, because the pager pages each have a list.
		assertTrue(Screens.await(() -> shopNames(Screens.shown(root, R.id.business_listview)).contains("老城火锅")));
		assertTrue(!shopNames(Screens.shown(root, R.id.business_listview)).contains("一点点奶茶"));
		// btn_hot turns the pager to page 1, which orders by hotness and also lists 老城火锅.
		host.findViewById(R.id.btn_hot).performClick();
		Screens.idle();
		assertEquals(1, ((ViewPager) host.findViewById(R.id.bussiness_viewpager)).getCurrentItem());
		assertTrue(Screens.await(() -> shopNames(Screens.shown(root, R.id.business_listview)).contains("老城火锅")));
	}

	/** Puts the local clock at the given minute of the day (Calendar reads the default zone). */
	private static List<String> hotWords(ViewPager pager) {
		// Reads the keywords from the grid on the pager's first child, casting each item to
		// ShopHotwordBean.HotWordsBean. An empty pager gives an empty list, so the awaits below
		// keep polling.
		List<String> out = new ArrayList<String>();
		if (pager.getChildCount() > 0)
			for (Object o : OldUi.items(((android.widget.GridView) pager.getChildAt(0)).getAdapter()))
				out.add(((com.valvitec.consumer.bean2.response.ShopHotwordBean.HotWordsBean) o).getKeyword());
		return out;
	}

	@Test
	public void nearbyTabFollowsTheClockToTheHotWordsOfTheNewTimeSection() throws Exception {
		// The default zone is saved before LocalClock.at is used and restored in finally, even
		// when an assertion fails.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		try {
			// 12 * 60 is minute 720, noon, and the section shown then holds 午餐 and 火锅.
			LocalClock.at(12 * 60);
			MainActivity main = OldUi.openMain();
			final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_nearbyshops_hot);
			assertTrue(Screens.await(() -> hotWords(pager).equals(java.util.Arrays.asList("午餐", "火锅"))));
			// the minute's tick after 13:30 turns to 下午茶
			LocalClock.at(14 * 60);
			// The platform sends ACTION_TIME_TICK each minute. Sending it by hand makes the tab
			// react to the clock, which now reads minute 840 (14:00), past 13:30.
			main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			assertTrue(Screens.await(() -> hotWords(pager).equals(java.util.Arrays.asList("下午茶"))));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	/** The nearby tab's address opens the map, which places the user at the located address. */
	private static AllMapActivity mapFromNearbyTab(String point, String city, String district) throws Exception {
		// The nearby list is awaited before the properties change, so the main screen keeps its
		// first place and only the map sees the new point.
		MainActivity main = OldUi.openMain();
		final ListView nearby = (ListView) main.findViewById(R.id.self_nearshop_lv);
		assertTrue(Screens.await(() -> OldUi.items(nearby.getAdapter()).size() > 0));
		// where the map's own fix finds the user
		System.setProperty("baidu.location", point);
		System.setProperty("baidu.location.city", city);
		System.setProperty("baidu.location.district", district);
		// Tapping the address starts AllMapActivity. Its intent is replayed to build the map, and
		// idle lets the queued work run before the caller checks it.
		main.findViewById(R.id.tv_searchshop_addr).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AllMapActivity.class.getName(), next.getComponent().getClassName());
		AllMapActivity map = Robolectric.buildActivity(AllMapActivity.class, next).setup().get();
		Screens.idle();
		return map;
	}

	@Test
	public void mapHandsBackThePlaceOfAnOpenCity() throws Exception {
		final AllMapActivity map = mapFromNearbyTab("34.7800,113.6800", "郑州市", "金水区");
		// The confirm button becomes visible once the place resolves. For the open city, the
		// address reads 河南省郑州市金水区花园路12号.
		assertTrue(Screens.await(() -> map.findViewById(R.id.btn_option).getVisibility() == View.VISIBLE));
		assertEquals("河南省郑州市金水区花园路12号", ((TextView) map.findViewById(R.id.tv_showAddr)).getText().toString());
		map.findViewById(R.id.btn_option).performClick();
		assertTrue(map.isFinishing());
		// The result holds a Bundle under "bundle" with the city, the district under "direct" and
		// the latitude as a string. The latitude is parsed and compared within 1e-6.
		android.os.Bundle place = shadowOf(map).getResultIntent().getBundleExtra("bundle");
		assertEquals("郑州市", place.getString("cityname"));
		assertEquals("金水区", place.getString("direct"));
		assertEquals(34.78, Double.parseDouble(place.getString("lat")), 1e-6);
	}

	@Test
	public void mapRefusesAPlaceInACityNotOpen() throws Exception {
		final AllMapActivity map = mapFromNearbyTab("34.7970,114.3070", "开封市", "龙亭区");
		final TextView addr = (TextView) map.findViewById(R.id.tv_showAddr);
		// For 开封市 the address text turns into the not-open message, and the confirm button stays
		// invisible, so no place can be handed back.
		assertTrue(Screens.await(() -> "开封市暂未开通，敬请期待...".equals(addr.getText().toString())));
		assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_option).getVisibility());
	}

	private static YouhuiBean claimed(String type) {
		// Builds a claimed coupon of 老城火锅 with code C123 and the given type. With coupontype "2",
		// the rebate "8" is shown as "8.0折".
		YouhuiBean b = new YouhuiBean();
		b.setType(type);
		b.setCouponcode("C123");
		b.setCouponid("q1");
		b.setShopid("s1");
		b.setBusshopname("老城火锅");
		b.setTitle("满100减20");
		b.setCoupontype("2");
		b.setRebate("8");
		b.setImgurl("");
		b.setStarttime("1700000000");
		b.setEndtime("4102358400");
		return b;
	}

	private static QuanBaoCodeActivity codePage(YouhuiBean b, String flag) {
		// The page reads the coupon from "code_info", the current time in milliseconds as a string
		// from "current_time", and "isBad". In the tests below, "1" shows the code as valid and
		// "0" as expired.
		Intent intent = new Intent().putExtra("code_info", b).putExtra("current_time", String.valueOf(System.currentTimeMillis()))
				.putExtra("isBad", flag);
		return Robolectric.buildActivity(QuanBaoCodeActivity.class, intent).setup().get();
	}

	@Test
	public void couponCodePageShowsTheCodeAndOpensTheShop() throws Exception {
		QuanBaoCodeActivity page = codePage(claimed("0"), "1");
		// Screens.texts gathers the page's texts, so the code line and the issuer line are found
		// wherever they are placed.
		assertTrue(Screens.texts(page).contains("消费码C123"));
		assertTrue(Screens.texts(page).contains("本券由[老城火锅]发行"));
		assertEquals("8.0折", ((TextView) page.findViewById(R.id.tv_buycode_newprice)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.tvtime)).getText().toString().startsWith("有效日期:2099/"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.youhui).getVisibility());
		// Tapping the bottom shop row must start some activity; which activity is not checked.
		page.findViewById(R.id.rl_buycode_bottom).performClick();
		assertTrue(shadowOf(page).getNextStartedActivity() != null);
	}

	@Test
	public void couponCodePageNamesTheCouponOnce() throws Exception {
		// a 折扣 code: the type badge, then the title
		TextView name = (TextView) codePage(claimed("0"), "1").findViewById(R.id.tv_buycode_couponname);
		assertEquals("icon 满100减20", name.getText().toString());
		// a 团 code without a bargain price has no badge: the title alone
		YouhuiBean tuan = claimed("0");
		tuan.setCoupontype("1");
		name = (TextView) codePage(tuan, "1").findViewById(R.id.tv_buycode_couponname);
		assertEquals("满100减20", name.getText().toString());
	}

	@Test
	public void anExpiredCodeHidesItsValidity() throws Exception {
		// With "isBad" at "0", the discount's validity block becomes invisible and the three-hour
		// block is gone.
		QuanBaoCodeActivity page = codePage(claimed("0"), "0");
		assertEquals(View.INVISIBLE, page.findViewById(R.id.youhui).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.threeHour).getVisibility());
		// a 3小时团 code still valid shows its countdown instead
		page = codePage(claimed("1"), "1");
		assertEquals(View.VISIBLE, page.findViewById(R.id.threeHour).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.youhui).getVisibility());
	}

	@Test
	public void webPageLoadsItsAddress() throws Exception {
		// Built without an intent, the page loads its default address and has JavaScript turned
		// on.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://www.baidu.com", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}
}
