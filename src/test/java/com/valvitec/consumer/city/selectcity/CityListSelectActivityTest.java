/*
 * Checks the city picker in both of its views: the list of open cities and, after the grid-style
 * button is tapped, the hot-city grid. Each test waits for the adapter to fill asynchronously,
 * taps an item and reads the picked city from the activity's result intent. The @After hook calls
 * NearbyViews.settle once each test ends.
 */
package com.valvitec.consumer.city.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 选择城市: open cities (list) and hot cities (grid) from the stand-in; a pick returns the city. */
@RunWith(RobolectricTestRunner.class)
public class CityListSelectActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Test
	public void pickAnOpenCity() throws Exception {
		SearchTests.start();
		// The "city_name" extra names the current city; the list must still hold both open cities.
		Intent in = new Intent().putExtra("city_name", "郑州");
		final CityListSelectActivity screen = Robolectric.buildActivity(CityListSelectActivity.class, in).setup().get();
		final ListView cities = (ListView) screen.findViewById(R.id.cityList);
		// 开封未开通，不在列表中
		SearchTests.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		// Position 1 must be 郑州, and it must come back with its latitude as a string.
		shadowOf(cities).performItemClick(1);
		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent picked = shadow.getResultIntent();
		assertEquals("郑州", picked.getStringExtra("cityName"));
		assertEquals("34.7466", picked.getStringExtra("lat"));
	}

	/**
	 * Looked up anew on each call, because the grid exists only after the grid-style button has
	 * switched the view and is null until then.
	 */
	private static GridView hot(CityListSelectActivity screen) {
		return (GridView) screen.findViewById(R.id.fragment_hot_city_gridview);
	}

	@Test
	public void hotCitiesAreOpenCitiesWithShops() throws Exception {
		SearchTests.start();
		final CityListSelectActivity screen = Robolectric.buildActivity(CityListSelectActivity.class).setup().get();
		screen.findViewById(R.id.activity_citylist_gridstyle_btn).performClick();
		// 郑州有 5 家商户排第一，洛阳 1 家
		SearchTests.await(() -> hot(screen) != null && hot(screen).getAdapter() != null && hot(screen).getAdapter().getCount() == 2);
		shadowOf(hot(screen)).performItemClick(0);
		assertEquals("郑州", shadowOf(screen).getResultIntent().getStringExtra("cityName"));
	}
}
