/*
 * Checks that two web-page activities load the url given in their intent, reading it back from the
 * WebView shadow. The ad page also shows the title from its intent.
 */
package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pages the home links open: an ad (title and url from its opener) and the best-shops page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Test
	public void adPageShowsItsTitleAndUrl() {
		SearchTests.start();
		Intent in = new Intent().putExtra("title", "奶茶节").putExtra("url", "http://share.example/tea.html");
		AdvDetailActivity screen = Robolectric.buildActivity(AdvDetailActivity.class, in).setup().get();
		assertEquals("奶茶节", screen.m_TitleTxt.getText().toString());
		WebView page = (WebView) screen.findViewById(R.id.lay_adv_webview);
		// getLastLoadedUrl records what loadUrl received without fetching anything.
		assertEquals("http://share.example/tea.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void bestShopsPageLoadsItsUrl() {
		SearchTests.start();
		Intent in = new Intent().putExtra("url", "http://share.example/newshop.html");
		// This page takes only a url; no title is passed.
		WZBestShopsActivity screen = Robolectric.buildActivity(WZBestShopsActivity.class, in).setup().get();
		WebView page = (WebView) screen.findViewById(R.id.wzbestShop_WebView);
		assertEquals("http://share.example/newshop.html", shadowOf(page).getLastLoadedUrl());
	}
}
