/*
 * Saves a home place for the user on the server, then opens SelectMyLocOnMapActivity with the fix
 * at that same spot. Tapping the home button moves the map to the saved place, and confirming
 * returns it in a bundle. The open cities are awaited first, and the home save must succeed before
 * the screen is built.
 */
package com.valvitec.consumer.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.MapManager;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomAddrRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomAddrRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectMyLocOnMapActivityTest {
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

	/** With a saved home, "家" moves the map there and confirming hands back that place. */
	@Test
	public void picksTheSavedHomeAsMyLocation() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		com.valvitec.consumer.nearby.NearbyViews.openCities();
		// The city list loads asynchronously, so the test waits for the district to count as open
		// before going on.
		SearchTests.await(() -> MapManager.getInstance().isCityOpen("郑州市", "二七区"));
		SetMyCustomAddrRequestBean home = new SetMyCustomAddrRequestBean();
		home.userid = "u1";
		home.keyword = "家";
		home.lat = "34.7530";
		home.lon = "113.6650";
		home.address = "河南省郑州市二七区二七路88号";
		Answer saved = new Answer();
		new SetMyCustomAddrRequest(ServiceManager.getInstance().getRequestQueue(), saved, home, "home", 1).run();
		// A null error code is taken as a successful save.
		assertEquals(null, saved.await().errCode);

		// The fix is set after the save and before the screen is built, so the screen starts at
		// this position.
		LocationClient.setFixedLocation(new BDLocation(34.7530, 113.6650, 10f, "郑州市", "二七区", "河南省郑州市二七区二七路88号"));
		SelectMyLocOnMapActivity map = Robolectric.buildActivity(SelectMyLocOnMapActivity.class, new Intent().putExtra("cityname", "郑州"))
				.setup().get();
		// The home button is tapped only after the saved places have loaded from the server.
		SearchTests.await(() -> map.commonAddresses.size() > 0);
		map.findViewById(R.id.lct_btn_home).performClick();
		SearchTests.await(() -> "河南省郑州市二七区二七路88号".equals(map.addressText.getText().toString()));
		map.m_TitleOptionLayout.performClick();
		// Confirming sets the result at once, so it is read without waiting.
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// The chosen place comes back as strings in a Bundle under "bundle", with the district
		// stored under the key "direct".
		Bundle place = shadowOf(map).getResultIntent().getBundleExtra("bundle");
		assertTrue(place.getString("lat").startsWith("34.753"));
		assertEquals("二七区", place.getString("direct"));
	}
}
