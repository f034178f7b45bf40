/*
 * The whole ShoppingFragment home tab is checked here. open() adds it to a bare FragmentActivity,
 * and the tests then wait for the section and gift list adapters to fill. They also call the link
 * listener adpListener directly, pass paraseHomeData a hand-made home JSON, or go through
 * MainActivity signed in and tap every icon and tile. One test instead sets a fixed BDLocation
 * before adding the fragment and waits until ShoppingMgr's location manager holds a place. The
 * host and home fields are shared by the helpers and tests, and the @After hook resets the fixed
 * location with null so it cannot reach later tests.
 */
package com.valvitec.consumer.shopping.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.WZBestShopsActivity;
import com.valvitec.consumer.shopping.seckill.SeckillListActivity;
import com.valvitec.integration.MyApplication;
import com.valvitec.testsupport.ApiStub;
import com.valvitec.bms.ui.BmsShopActivity;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.moreinteresting.ui.RechargeActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.wallet.gifts.ChangeWZCoinsActivity;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.nearby.selectpayment.SelectPaymentActivity;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;
import com.valvitec.game.ui.GameGetRedActivity;
import com.valvitec.start.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab (首页): sections, banner and gift shops from the stand-in, its links and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
		// Undoes the setFixedLocation of firstFixBecomesTheCurrentPlace; it sits in @After so the
		// reset happens even when that test fails.
		LocationClient.setFixedLocation(null);
	}

	private FragmentActivity host;
	private ShoppingFragment home;

	/**
	 * SearchTests.start runs before the activity is built, and commitNow attaches the fragment's
	 * views before open() returns.
	 */
	private void open() {
		SearchTests.start();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		home = new ShoppingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
	}

	/**
	 * Looks the list up on each call, so it can be used inside await lambdas while the adapter is
	 * still unset.
	 */
	private ListView sections() {
		return (ListView) host.findViewById(R.id.event_listview);
	}

	@Test
	public void browseHomeShowsSectionsBannerAndGiftShops() throws Exception {
		open();
		// Five sections once the home data has been applied.
		SearchTests.await(() -> sections().getAdapter() != null && sections().getAdapter().getCount() == 5);
		final ListView gifts = (ListView) host.findViewById(R.id.list_view_gifts);
		// Waits for exactly one gift shop row.
		SearchTests.await(() -> gifts.getAdapter().getCount() == 1);
		// 首个 adimgs 区块进了轮播，其余 5 个区块进列表；赠送商家只有郑州参与赠送的老城火锅
		assertEquals("花园路12号", ((TextView) host.findViewById(R.id.tv_shopping_addr)).getText().toString());
	}

	/** 首次定位: with no stored place the home tab locates; the fix is in an open city, so it becomes the current place and the home loads. */
	@Test
	public void firstFixBecomesTheCurrentPlace() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
		// Opens the cities so that the located city is accepted as a current place.
		com.valvitec.consumer.nearby.NearbyViews.openCities();
		// Grants coarse location so the fragment is allowed to locate.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// The location carries the city name 郑州市, the district 金水区 and the full address that are
		// asserted below.
		LocationClient.setFixedLocation(new BDLocation(34.7800, 113.6800, 10f, "郑州市", "金水区", "河南省郑州市金水区花园路12号"));
		// Builds the host inline instead of through open(), so SearchTests.start is not called in
		// this test.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		home = new ShoppingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		// Polls until the location request has produced a stored place.
		SearchTests.await(() -> ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null);
		WzLoc place = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
		// The city id is not in the BDLocation, which carries only names, so it comes from
		// matching the located city.
		assertEquals("410100", place.getCityid());
		assertEquals("金水区", place.getDistrict());
		assertEquals("河南省郑州市金水区花园路12号", place.getAddr());
		// Once the place is set, the home loads the same five sections as in
		// browseHomeShowsSectionsBannerAndGiftShops.
		SearchTests.await(() -> sections().getAdapter() != null && sections().getAdapter().getCount() == 5);
	}

	@Test
	public void homeLinksOpenTheirScreens() throws Exception {
		open();
		// Arguments are title, link type and link value; type "1" with value "seckill" opens the
		// seckill list.
		home.adpListener.onclick("秒杀", "1", "seckill");
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SeckillListActivity.class.getName(), next.getComponent().getClassName());
		// Type "2" opens WZBestShopsActivity and passes the link value on as the "url" extra.
		home.adpListener.onclick("新店开业", "2", "http://share.example/newshop.html");
		next = shadowOf(host).getNextStartedActivity();
		assertEquals(WZBestShopsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://share.example/newshop.html", next.getStringExtra("url"));
		// 未知的链接类型什么也不打开
		home.adpListener.onclick("x", "9", "seckill");
		// getNextStartedActivity returns null when nothing new was started.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	/** Signed in, from the main screen's home tab: each icon of the grid and each tile of the activity block opens its screen when tapped; the 秒杀 tile shows its seckill's price. */
	@Test
	public void homeIconsAndActivityTilesOpenTheirScreensWhenTapped() throws Exception {
		// Signed in before MainActivity starts.
		MineTests.signIn();
		// Camera permission is granted before the main screen starts; the last icon opens
		// CaptureActivity.
		Screens.grant(Manifest.permission.CAMERA);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		// Waits until both the icon grid and the activity block are shown on the home tab.
		SearchTests.await(() -> Screens.shown(root, R.id.ngv_shopping_hot_categori) != null && Screens.shown(root, R.id.ll_shopping_event) != null);
		GridView icons = (GridView) Screens.shown(root, R.id.ngv_shopping_hot_categori);
		// Expected screen for each icon in grid order: icon i must open screens[i].
		Class<?>[] screens = { GameGetRedActivity.class, SelectPaymentActivity.class, SeckillListActivity.class, ShoppingCartActivity.class,
				RechargeActivity.class, BmsShopActivity.class, ChangeWZCoinsActivity.class, CaptureActivity.class };
		// The grid holds exactly these 8 icons, no more.
		assertEquals(screens.length, icons.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Position and id are both i; the child view at i is passed as the clicked view.
			icons.performItemClick(icons.getChildAt(i), i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// 秒杀 tile: the price (fen) of the seckill k1 it names, 6.00 yuan
		assertEquals("6.0元\n限量抢", ((TextView) Screens.shown(root, R.id.tv_event_left_price)).getText().toString());
		// Tiles paired by index with tileScreens: left tile to seckill, second to the red-packet
		// game, third to the shop.
		int[] tiles = { R.id.rl_event_left, R.id.rl_event_two, R.id.rl_event_three };
		Class<?>[] tileScreens = { SeckillListActivity.class, GameGetRedActivity.class, BmsShopActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			Screens.shown(root, tiles[i]).performClick();
			assertEquals(tileScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void onlyTheFirstAdBlockGoesToTheBannerAndUnknownKeysAreSkipped() throws Exception {
		open();
		// Four index keys: icons comes first, so adimgs is not first and stays a row; weather is
		// skipped and give stays. That is 4 keys minus 1, giving 3 rows.
		home.paraseHomeData("{\"index\":[\"icons\",\"adimgs\",\"weather\",\"give\"],"
				+ "\"icons\":[{\"icons_id\":\"1\",\"title\":\"秒杀\",\"link_type\":\"1\",\"link_value\":\"seckill\"}],"
				+ "\"adimgs\":[{\"adimg_id\":\"1\",\"title\":\"a\",\"link_type\":\"2\",\"link_value\":\"u\"}],"
				+ "\"weather\":[],\"give\":[]}");
		// adimgs 不在首位，故留在列表里；weather 前缀未知，被跳过
		assertEquals(3, sections().getAdapter().getCount());
	}
}
