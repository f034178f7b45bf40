/*
 * Opens a hot category from the special-offer list, then checks two things: its shop list, and
 * switching category from the title. Both tests reach the category screen through
 * openFirstHotCategory, so they start from the same first hot category and the same two shops.
 */
package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopcategory.ui.ShopCategoryActivity;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 特卖分类: a hot category of 店家特卖 lists the shops of that category with coupons; the title picks another category. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCategoryListActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		NearbyViews.settle();
	}

	/**
	 * Builds the special-offer list at position 0 and waits for both hot categories to load. It
	 * then clicks the first one and builds the category screen from the intent that click started.
	 */
	private ShoppingCategoryListActivity openFirstHotCategory() throws Exception {
		SearchTests.start();
		SpecialOfferListActivity offers = Robolectric.buildActivity(SpecialOfferListActivity.class, new Intent().putExtra("position", 0))
				.setup().get();
		final GridView hot = (GridView) offers.findViewById(R.id.zuanti_grid);
		// The child count check makes sure the grid has laid out its cells, so getChildAt(0) is
		// not null.
		SearchTests.await(() -> hot.getAdapter().getCount() == 2 && hot.getChildCount() == 2);
		hot.getChildAt(0).performClick();
		Intent next = shadowOf(offers).getNextStartedActivity();
		assertEquals(ShoppingCategoryListActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ShoppingCategoryListActivity.class, next).setup().get();
	}

	@Test
	public void hotCategoryListsItsShopsWithCoupons() throws Exception {
		ShoppingCategoryListActivity screen = openFirstHotCategory();
		final ListView shops = (ListView) screen.findViewById(R.id.lv_category_list);
		// 火锅（美食类）：美食类里有有效券的是老城火锅、一点点奶茶
		SearchTests.await(() -> shops.getAdapter().getCount() == 2);
		shadowOf(shops).performItemClick(0);
		Intent coupon = shadowOf(screen).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
		// A shop opened from the category list passes type "0" to the coupon detail page.
		assertEquals("0", coupon.getStringExtra("type"));
	}

	@Test
	public void titlePicksAnotherCategory() throws Exception {
		ShoppingCategoryListActivity screen = openFirstHotCategory();
		final ListView shops = (ListView) screen.findViewById(R.id.lv_category_list);
		SearchTests.await(() -> shops.getAdapter().getCount() == 2);
		// Clicking the title opens the category picker.
		screen.m_TitleTxt.performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShopCategoryActivity.class.getName(), pick.getComponent().getClassName());
		final ShopCategoryActivity categories = Robolectric.buildActivity(ShopCategoryActivity.class, pick).setup().get();
		SearchTests.await(() -> NearbyViews.withText(categories.getWindow().getDecorView(), "饮品甜点") != null);
		NearbyViews.withText(categories.getWindow().getDecorView(), "饮品甜点").performClick();
		// Picking a category sets RESULT_OK on the picker right away.
		assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());

		// After the result is handed back, the list reloads for 饮品甜点. That leaves one shop, and
		// the title shows the new category.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		SearchTests.await(() -> shops.getAdapter().getCount() == 1);
		assertEquals("一点点奶茶", ((NearbyShopBean) shops.getAdapter().getItem(0)).getBusshopname());
		assertEquals("饮品甜点", screen.m_TitleTxt.getText().toString());
	}
}
