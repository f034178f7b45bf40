/*
 * Opens the shop detail screen for shop s1 with a signed-in user and checks what it loads onto
 * shopParam (name, distance, praise count) and that the title's side layout is shown;
 * NearbyViews.settle runs after each test.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	/** The single-page shop detail loads the shop, its distance from the user, and the pay entry of an online-pay shop. */
	@Test
	public void loadsTheShopOnOnePage() throws Exception {
		SearchTests.start();
		// start runs before signIn here, as in the other tests of these screens.
		SearchTests.signIn();
		Intent shop = new Intent().putExtra("shopid", "s1").putExtra("bigtypeid", "1").putExtra("smalltypeid", "101");
		ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
		// The screen fills shopParam after setup returns, so the test polls mIsDownload first;
		// reading the fields earlier could see values not yet loaded.
		SearchTests.await(() -> page.shopParam.mIsDownload);
		assertEquals("老城火锅", page.shopParam.mNickname);
		// Distance is compared as the string "3.3", so a change in its formatting fails the test
		// even if the number is the same.
		assertEquals("3.3", page.shopParam.mDistance);
		assertEquals(320, page.shopParam.mPraiseCount);
		assertTrue(page.m_TitleOtherLayout.getVisibility() == View.VISIBLE);
	}
}
