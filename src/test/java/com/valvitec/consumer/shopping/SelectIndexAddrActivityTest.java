/*
 * Covers the address-switching screen in two paths. The first picks one of the signed-in user's
 * saved addresses. The second starts from the home tab, switches to another city in the picker,
 * then picks a typed place in that city. The chosen values come back as a bundle extra named
 * "bundle" in the screen's result intent.
 */
package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.city.selectcity.CityListSelectActivity;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 换位置: the signed-in user's saved addresses from the stand-in; picking one returns it to home. */
@RunWith(RobolectricTestRunner.class)
public class SelectIndexAddrActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Test
	public void pickASavedAddress() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		// 开通城市列表，启动屏下载；选中的地址须在开通城市里
		com.valvitec.consumer.nearby.NearbyViews.openCities();
		SelectIndexAddrActivity screen = Robolectric.buildActivity(SelectIndexAddrActivity.class, new Intent().putExtra("fromflag", 1))
				.setup().get();
		final ListView saved = (ListView) screen.findViewById(R.id.buyer_list_lv);
		// Saved addresses load asynchronously, and two are expected. Position 1 is the second one,
		// whose id is a2.
		SearchTests.await(() -> saved.getAdapter().getCount() == 2);
		shadowOf(saved).performItemClick(1);
		// Tapping a saved address sets RESULT_OK at once, with no confirm step.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Bundle picked = shadowOf(screen).getResultIntent().getBundleExtra("bundle");
		assertEquals("a2", picked.getString("addressid"));
		assertEquals("二七路90号", picked.getString("poiname"));
		assertEquals("34.7528", picked.getString("lat"));
	}
	/** From the home tab: another city picked in the picker moves the map there and shows that city; a typed word finds its places. */
	@Test
	public void pickAnotherCityAndTypeAPlace() throws Exception {
		SearchTests.start();
		com.valvitec.consumer.nearby.NearbyViews.openCities();
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The address label on the home tab appears only after the home content loads, so the test
		// waits before clicking it.
		Screens.await(() -> Screens.shown(main.getWindow().getDecorView(), R.id.tv_shopping_addr) != null);
		Screens.shown(main.getWindow().getDecorView(), R.id.tv_shopping_addr).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectIndexAddrActivity.class.getName(), open.getComponent().getClassName());
		final SelectIndexAddrActivity screen = Robolectric.buildActivity(SelectIndexAddrActivity.class, open).setup().get();
		// The screen first shows the starting city, 郑州市, before any switch.
		SearchTests.await(() -> "郑州市".equals(screen.m_CityNameTv.getText().toString()));

		screen.m_CityNameTv.performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		final CityListSelectActivity cities = Robolectric.buildActivity(CityListSelectActivity.class, pick).setup().get();
		final ListView list = (ListView) cities.findViewById(R.id.cityList);
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(0);
		// The picker returns the bare name 洛阳; the next wait checks that the screen shows it with
		// the 市 suffix.
		assertEquals("洛阳", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
		// Each activity is built on its own, so the picker's result is handed back by hand.
		shadowOf(screen).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		// After the switch, both the city label and the shown address change to the picked city.
		SearchTests.await(() -> "洛阳市".equals(screen.m_CityNameTv.getText().toString())
				&& "洛阳水席".equals(screen.m_ShowAddrTv.getText().toString()));

		// 输入地址: places of the shown city only
		screen.findViewById(R.id.input_addr_ed).performClick();
		Intent input = shadowOf(screen).getNextStartedActivity();
		final InputIndexAddrActivity typing = Robolectric.buildActivity(InputIndexAddrActivity.class, input).setup().get();
		((EditText) typing.findViewById(R.id.input_index_addr_ed)).setText("中州路");
		final ListView found = (ListView) typing.findViewById(R.id.input_index_addr_lv);
		SearchTests.await(() -> found.getAdapter().getCount() == 2);
		shadowOf(found).performItemClick(1);
		// The typed pick is handed back like the city pick; the ensure button then returns it
		// together with the switched city.
		shadowOf(screen).receiveResult(input, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
		screen.findViewById(R.id.switch_addr_ensure_tv).performClick();
		Bundle picked = shadowOf(screen).getResultIntent().getBundleExtra("bundle");
		assertEquals("洛阳市", picked.getString("cityname"));
		assertEquals("中州路8号", picked.getString("poiname"));
	}
}
