/*
 * CouponListActivity is opened for shop s1 with a NearbyShopBean in its intent. The test waits
 * until, not counting header and footer views, the list holds one coupon. Clicking that coupon
 * must open CouponDetailActivity with the picked coupon q1 in its "shopinfo" extra.
 */
package com.valvitec.consumer.specialoffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 团购券列表: a shop's valid coupons from the stand-in; a coupon opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		// Runs after the test, whether it passed or failed.
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Test
	public void aShopsCouponsOpenTheirDetail() throws Exception {
		SearchTests.start();
		// Only the shop id and name are set; the coupons are read for shop s1.
		NearbyShopBean shop = new NearbyShopBean(new CouponListBean());
		shop.setShopid("s1");
		shop.setBusshopname("老城火锅");
		// The shop goes in as the "shopinfo" extra with type "0".
		Intent in = new Intent().putExtra("shopinfo", shop).putExtra("type", "0");
		CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, in).setup().get();
		final ListView coupons = (ListView) screen.findViewById(R.id.couponlist_listview);
		// 列表带一个下拉头和一个加载尾
		SearchTests.await(() -> coupons.getAdapter().getCount() - coupons.getHeaderViewsCount() - coupons.getFooterViewsCount() == 1);
		// The adapter position counts the header views first, so the first coupon sits at
		// getHeaderViewsCount().
		shadowOf(coupons).performItemClick(coupons.getHeaderViewsCount());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail gets a NearbyShopBean whose coupon id is that of the clicked coupon.
		NearbyShopBean picked = (NearbyShopBean) next.getSerializableExtra("shopinfo");
		assertEquals("q1", picked.getCouponid());
	}
}
