/*
 * Starts MainActivity, moves the location held by SearchNavigator's map provider, then sends one
 * of the main screen's broadcasts and checks that a tab's text follows. Tabs are found by fragment
 * type, and only once their views exist.
 */
package com.valvitec.consumer.mainui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchCommodityFragment;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's receivers: a push refreshes the open tabs' location, a refresh reloads the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainReceiversTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Returns the first fragment of the given type whose view exists; it returns null until the
	 * tab has been created, so callers wait for non-null.
	 */
	static Fragment tab(MainActivity main, Class<?> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && f.getView() != null)
				return f;
		return null;
	}

	static void moveTo(String addr, String poi) {
		// The same city, district and coordinates are used each time; only the address and place
		// name vary, and the category tab is expected to show the place name while the home tab
		// shows the address.
		SearchNavigator.getInstance().getMapProvider().setLocation(1, "34.7530", "113.6650", "410100", "郑州", "二七区", addr, poi);
	}

	@Test
	public void pushRefreshesTheCategoryTabLocation() throws Exception {
		SearchTests.start();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_category).performClick();
		// Clicking the category tab creates SearchCommodityFragment, which is awaited before the
		// location moves.
		SearchTests.await(() -> tab(main, SearchCommodityFragment.class) != null);
		moveTo("二七路88号", "二七广场");
		main.sendBroadcast(new Intent(MainActivity.ACTION_PUSH).putExtra("push_type", "2"));
		// Waiting on pushType makes sure the receiver has handled the push before the tab's text
		// is read.
		SearchTests.await(() -> "2".equals(main.pushType));
		// The location label is looked up by a raw resource id instead of an R constant.
		TextView location = (TextView) tab(main, SearchCommodityFragment.class).getView().findViewById(0x7f0c070d);
		assertEquals("二七广场", location.getText().toString());
	}

	@Test
	public void refreshReloadsTheHomeTab() throws Exception {
		SearchTests.start();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		SearchTests.await(() -> tab(main, ShoppingFragment.class) != null);
		moveTo("二七路88号", "二七广场");
		main.sendBroadcast(new Intent(MainActivity.ACTION_REFRESH));
		TextView addr = (TextView) tab(main, ShoppingFragment.class).getView().findViewById(R.id.tv_shopping_addr);
		// This broadcast has no field to poll, so the address text itself is polled until the
		// reload shows it.
		SearchTests.await(() -> "二七路88号".equals(addr.getText().toString()));
	}
}
