/*
 * Starts the BMS shop list through BmsManager.startShopActivity from a bare host activity, then
 * builds that screen from the popped intent. It waits for the list to fill and collects the shop
 * ids in row order. Those ids are compared with the expected filtered and sorted result.
 */
package com.valvitec.bms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 百秒送商家 (searchshops with posttype=1): only nearby shops that deliver and take online payment. */
@RunWith(RobolectricTestRunner.class)
public class BmsShopTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void listsTheShopsThatDeliver() throws Exception {
		SearchTests.start();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		BmsManager.getInstance().startShopActivity(from);
		BmsShopActivity shops = Robolectric.buildActivity(BmsShopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		ListView list = (ListView) shops.findViewById(R.id.bms_shop_listview);
		// The adapter is null until data arrives, so it is null-checked before its count is read.
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> ids = new ArrayList<String>();
		// Each row's item is cast to NearbyShopBean, so any other kind of row would fail the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			ids.add(((NearbyShopBean) list.getItemAtPosition(i)).getShopid());
		// nearest first; s3 and s5 take no online payment, s4 is out of the 5 km
		assertEquals("[s2, s1]", String.valueOf(ids));
	}
}
