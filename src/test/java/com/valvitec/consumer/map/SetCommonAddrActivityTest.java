/*
 * Walks from the common-places screen to the map with a fixed position, confirms the spot as home,
 * and hands the result back to the common-places screen to show it. Two @After methods settle
 * NearbyViews and clear the static fixed location, and JUnit sets no order between them.
 */
package com.valvitec.consumer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.ui.ChangeLoactionActivity;
import com.valvitec.consumer.map.ui.SetCommonAddrActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SetCommonAddrActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@After
	public void noFix() {
		LocationClient.setFixedLocation(null);
	}

	/** 家: the map opens at the user's position, its address is looked up, and confirming saves it as the home place. */
	@Test
	public void setsTheHomeAddressFromTheMap() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		// 开通城市列表，启动屏下载
		com.valvitec.consumer.nearby.NearbyViews.openCities();
		// The city check runs straight after openCities with no wait, so it relies on the list
		// being loaded by then.
		assertTrue(MapManager.getInstance().isCityOpen("郑州市", "金水区"));
		LocationClient.setFixedLocation(new BDLocation(34.7790, 113.6790, 10f, "郑州市", "金水区", "河南省郑州市金水区花园路10号"));
		// An empty address list means no common place is saved when the screen opens.
		Intent places = new Intent().putExtra("cityname", "郑州").putExtra("addresslist", new ArrayList<AddressInfo>());
		SetCommonAddrActivity common = Robolectric.buildActivity(SetCommonAddrActivity.class, places).setup().get();
		common.findViewById(R.id.setaddr_homelayout).performClick();
		Intent pick = shadowOf(common).getNextStartedActivity();
		ChangeLoactionActivity map = Robolectric.buildActivity(ChangeLoactionActivity.class, pick).setup().get();
		// The confirm option appears only after the map's address lookup has finished.
		SearchTests.await(() -> map.m_TitleOptionLayout.getVisibility() == View.VISIBLE);
		map.m_TitleOptionBtn.performClick();
		SearchTests.await(map::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent saved = shadowOf(map).getResultIntent();
		// The saved place travels as a serializable AddressInfo under "addressinfo".
		AddressInfo home = (AddressInfo) saved.getSerializableExtra("addressinfo");
		assertEquals("家", home.keyword);
		// Only a prefix of the latitude is compared, so the stored string may carry more digits
		// than the fix.
		assertTrue(home.lat.startsWith("34.779"));

		// Feeding the result back under the original pick intent fills the home row with the fix's
		// full address line.
		shadowOf(common).receiveResult(pick, Activity.RESULT_OK, saved);
		assertEquals("河南省郑州市金水区花园路10号", ((TextView) common.findViewById(R.id.setaddr_home_addressText)).getText().toString());
	}
}
