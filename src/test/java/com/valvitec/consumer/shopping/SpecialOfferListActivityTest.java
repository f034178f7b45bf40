/*
 * Checks the special-offer list: two shops with valid coupons and two hot categories load
 * together, and the first shop opens the coupon detail page. The shop passed in the intent carries
 * its coupon id, and the detail page then loads that coupon's title.
 */
package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 店家特卖: shops nearby with valid coupons and their hot categories; a shop with one coupon opens it on the detail page. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOfferListActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Test
	public void shopsWithCouponsAndHotCategories() throws Exception {
		SearchTests.start();
		// Position 0 is passed in the intent the way the test's caller opens this list.
		SpecialOfferListActivity screen = Robolectric.buildActivity(SpecialOfferListActivity.class, new Intent().putExtra("position", 0))
				.setup().get();
		final ListView shops = (ListView) screen.findViewById(R.id.shop_directselling_listview);
		final GridView hot = (GridView) screen.findViewById(R.id.zuanti_grid);
		// 老城火锅、一点点奶茶有未过期的券；KTV 的券已过期
		SearchTests.await(() -> shops.getAdapter().getCount() == 2 && hot.getAdapter().getCount() == 2);
		shadowOf(shops).performItemClick(0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
		// the nearest, 一点点奶茶, carries its current coupon, which the detail page loads
		assertEquals("q2", ((NearbyShopBean) next.getSerializableExtra("shopinfo")).getCouponid());
		final CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
		// The detail page fetches the coupon itself; its title confirms that the id passed in was
		// the one loaded.
		SearchTests.await(() -> "第二杯半价".equals(((TextView) detail.findViewById(R.id.text_c_detail_title)).getText().toString()));
	}
}
