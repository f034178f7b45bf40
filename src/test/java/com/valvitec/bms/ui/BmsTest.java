/*
 * Covers the old BMS entry screens with a signed-in user. The welcome page's start button leads to
 * the category screen, and a category's grid cell leads to the shop list with the category's
 * extras. The intro page loads the URL the server gives when opened with fromflag 2, and a fixed
 * page when opened with no extras.
 */
package com.valvitec.bms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 百秒送: the old welcome pages and category grid, and the intro page the order screens open. */
@RunWith(RobolectricTestRunner.class)
public class BmsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * This runs before each test, so every test here starts with the app started and a user signed
	 * in.
	 */
	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	@Test
	public void welcomeLeadsToTheCategoriesAndACategoryToItsShops() throws Exception {
		BmsViewpagerActivity2 welcome = Robolectric.buildActivity(BmsViewpagerActivity2.class).setup().get();
		View start = welcome.findViewById(R.id.start);
		start.performClick();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(BaiMiaoSongActivity2.class.getName(), next.getComponent().getClassName());
		// The welcome screen finishes itself when it starts the categories, so it does not stay on
		// the back stack.
		assertTrue(welcome.isFinishing());

		BaiMiaoSongActivity2 categories = Robolectric.buildActivity(BaiMiaoSongActivity2.class, next).setup().get();
		ListView left = (ListView) categories.findViewById(R.id.listone);
		ListView right = (ListView) categories.findViewById(R.id.list);
		// The left list fills after setup, so the test polls until it holds the expected 8
		// categories.
		SearchTests.await(() -> left.getAdapter() != null && left.getAdapter().getCount() == 8);

		// 烟酒 > 香烟 opens the BMS shops
		GridView grid = (GridView) right.getAdapter().getView(0, null, right).findViewById(R.id.gridView);
		// This is the first cell of the first row on the right. Its click must carry both the
		// "bms" key and the display name.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent shops = shadowOf(categories).getNextStartedActivity();
		assertEquals(BmsShopActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("cigarette", shops.getStringExtra("bms"));
		assertEquals("香烟", shops.getStringExtra("clickfoodname"));
	}

	@Test
	public void whatIsBmsLoadsThePageTheServerNames() throws Exception {
		// as the order screens' help opens it (BmsManager.startIntroduceActivity, entry 2)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmsIntroduceActivity.class).putExtra("fromflag", 2);
		BmsIntroduceActivity intro = Robolectric.buildActivity(BmsIntroduceActivity.class, intent).setup().get();
		WebView web = (WebView) intro.findViewById(R.id.webview);
		// The URL arrives after a server reply, so the test polls until the WebView has loaded
		// something.
		SearchTests.await(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://share.example/bms/intro.html?userid=u1", shadowOf(web).getLastLoadedUrl());
		assertEquals("什么是百秒送", intro.m_TitleTxt.getText().toString());
	}

	@Test
	public void firstOrderFreePageNeedsNoServer() {
		// With no extras, the page loads during setup without a server call, so no polling is
		// needed.
		BmsIntroduceActivity intro = Robolectric.buildActivity(BmsIntroduceActivity.class).setup().get();
		assertEquals("http://userapi.example/pages/indexpage/index1.html", shadowOf((WebView) intro.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("百秒送 首单免费", intro.m_TitleTxt.getText().toString());
	}
}
