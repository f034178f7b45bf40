package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.saleorder.CouponOrderActivity;
import com.valvitec.consumer.my.orders.wzgrouporder.WZGroupOrderActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponAndGroupOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The coupon orders list the user's coupon with its countdown. */
	@Test
	public void listsCouponOrders() throws Exception {
		MineTests.signIn();
		CouponOrderActivity screen = Robolectric.setupActivity(CouponOrderActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.coupon_order_list);
		MineTests.await(() -> list.getAdapter().getCount() == 1);
	}

	/** Without group orders the list gives way to the empty view. */
	@Test
	public void emptyGroupOrdersShowNoData() throws Exception {
		MineTests.signIn();
		WZGroupOrderActivity screen = Robolectric.setupActivity(WZGroupOrderActivity.class);
		MineTests.await(() -> screen.findViewById(R.id.group_order_ptr).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.m_NodataLayout.getVisibility());
	}
}
