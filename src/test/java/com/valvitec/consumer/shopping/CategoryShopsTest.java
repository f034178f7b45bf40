package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shops of a hot coupon category (特卖分类), and the brand street (品牌街). */
@RunWith(RobolectricTestRunner.class)
public class CategoryShopsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void shopsOfACategoryWithCoupons() throws Exception {
		SearchTests.start();
		Intent in = new Intent().putExtra("bigTypeId", "1").putExtra("smallTypeId", "101").putExtra("title", "火锅").putExtra("flag", "0");
		ShoppingCategoryListActivity screen = Robolectric.buildActivity(ShoppingCategoryListActivity.class, in).setup().get();
		final ListView shops = (ListView) screen.findViewById(R.id.lv_category_list);
		// 火锅类有券的只有老城火锅（一张券，直接进详情）
		SearchTests.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 1);
		shadowOf(shops).performItemClick(0);
		assertEquals(CouponDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void brandStreetOfTheCity() throws Exception {
		SearchTests.start();
		BrandListActivity screen = Robolectric.buildActivity(BrandListActivity.class).setup().get();
		final ListView brands = (ListView) screen.findViewById(R.id.list);
		SearchTests.await(() -> brands.getAdapter().getCount() == 1);
		shadowOf(brands).performItemClick(0);
		assertEquals(ShoppingListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
