package com.valvitec.consumer.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
		SearchTests.await(() -> saved.getAdapter().getCount() == 2);
		shadowOf(saved).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Bundle picked = shadowOf(screen).getResultIntent().getBundleExtra("bundle");
		assertEquals("a2", picked.getString("addressid"));
		assertEquals("二七路90号", picked.getString("poiname"));
		assertEquals("34.7528", picked.getString("lat"));
	}
}
