/*
 * Checks that only the buy-send shops of the user's city are listed. After signing in, the main
 * manager is initialised and given a fixed location before the activity is created. The test then
 * reads the list inside the first fragment and waits until exactly one data row remains once
 * header and footer views are subtracted.
 */
package com.valvitec.consumer.ui.gifts;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.game.GameTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old UI: the shops taking part in buy-send (参与买送活动的商户) around the user. */
@RunWith(RobolectricTestRunner.class)
public class InShopTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** Only the buy-send shops of the user's city are listed (郑州: 老城火锅). */
	@Test
	public void listsBuySendShopsOfTheCity() throws Exception {
		GameTests.signIn("");
		// The manager is initialised and the location set before setupActivity, so the location is
		// already in place when the screen is created.
		WZMainMgr.getInstance().init(RuntimeEnvironment.getApplication());
		WZMainMgr.getInstance().getMyLocMgr().setLoc(1, "34.7800", "113.6800", "410100", "郑州", "花园路12号", "金水区");
		InShopActivity screen = Robolectric.setupActivity(InShopActivity.class);
		Fragment first = screen.getSupportFragmentManager().getFragments().get(0);
		ListView list = (ListView) first.getView().findViewById(R.id.self_nearshop_lv);
		GameTests.await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
	}
}
