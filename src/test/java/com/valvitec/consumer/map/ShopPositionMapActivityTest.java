/*
 * Opens the shop map with a fixed position and the shop's coordinates and name as extras, then
 * finds the shop's label inside the map view by its text. The shown distance depends on both the
 * fix and the shop extras. Clicking the label's clickable ancestor asks to install the map app,
 * since none is present under Robolectric.
 */
package com.valvitec.consumer.map;

import static com.valvitec.consumer.nearby.NearbyViews.withText;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.ui.ShopPositionMapActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopPositionMapActivityTest {
	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}


	@After
	public void noFix() {
		LocationClient.setFixedLocation(null);
	}

	/** With a fix, the map marks the shop with its name and distance; navigating without the Baidu Map app offers to get it. */
	@Test
	public void showsTheShopAndHowFarItIs() throws Exception {
		LocationClient.setFixedLocation(new BDLocation(34.7800, 113.6800, 10f, "郑州市", "金水区", "河南省郑州市金水区花园路12号"));
		// Coordinates are passed as doubles, and the shop name is the label text searched for
		// below.
		Intent shop = new Intent().putExtra("lat", 34.7530).putExtra("lon", 113.6650).putExtra("shopname", "老城火锅").putExtra("auth", false);
		ShopPositionMapActivity map = Robolectric.buildActivity(ShopPositionMapActivity.class, shop).setup().get();
		View mapView = map.findViewById(R.id.map_shop_position_map);
		// The label is added to the map view at runtime, so it is found by text and awaited.
		SearchTests.await(() -> withText(mapView, "老城火锅") != null);
		View info = withText(mapView, "老城火锅");
		// The distance text is derived from the fix and the shop's lat and lon extras, so changing
		// either changes the expected value.
		assertEquals("3.3", ((android.widget.TextView) map.findViewById(R.id.textview_map_info_distance)).getText().toString());
		// The label itself may have no click listener, so the loop climbs to the nearest ancestor
		// that has one.
		while (!info.hasOnClickListeners())
			info = (View) info.getParent();
		info.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
	}
}
