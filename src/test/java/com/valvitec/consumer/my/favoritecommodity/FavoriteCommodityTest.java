/*
 * Robolectric tests of the liked-products screen cover loading the list, unliking through the
 * swipe menu, two unlikes in quick succession, and loading again after the server has ended the
 * session. The screen keeps its products in commodities, which the tests poll through
 * MineTests.await. A second screen opened afterwards reloads from the server, which shows whether
 * the unlike was kept there.
 */
package com.valvitec.consumer.my.favoritecommodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteCommodityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The liked products are listed; the swipe menu's "取消关注" unlikes one on the server and drops its row. */
	@Test
	public void listsAndUnlikes() throws Exception {
		MineTests.signIn();
		FavoriteCommodity screen = Robolectric.setupActivity(FavoriteCommodity.class);
		// Two liked products are expected, with 珍珠奶茶 first.
		MineTests.await(() -> screen.commodities.size() == 2);
		assertEquals("珍珠奶茶", screen.commodities.get(0).getName());

		ListView list = (ListView) screen.findViewById(R.id.id_swipeListView);
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		// Waits until the row is dropped; the success toast is 取消成功！ and 智能手机X1 is then the only
		// product.
		MineTests.await(() -> screen.commodities.size() == 1);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("智能手机X1", screen.commodities.get(0).getName());

		// A new screen loads the list anew, and one product means the server kept the unlike.
		FavoriteCommodity again = Robolectric.setupActivity(FavoriteCommodity.class);
		MineTests.await(() -> again.commodities.size() == 1);
	}

	/** Two products unliked one after the other, before the server answers the first, both leave the list. */
	@Test
	public void unlikesTwoInARow() throws Exception {
		MineTests.signIn();
		FavoriteCommodity screen = Robolectric.setupActivity(FavoriteCommodity.class);
		MineTests.await(() -> screen.commodities.size() == 2);

		ListView list = (ListView) screen.findViewById(R.id.id_swipeListView);
		for (int i = 0; i < 2; i++) {
			// Both rows are built and clicked in one loop with no wait between, so the second
			// click comes before the first answer is processed.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		}
		// Both products must be gone in the end; the toast shows the last success message.
		MineTests.await(() -> screen.commodities.isEmpty());
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The server ended the session (the account signed out on another phone): 我的 → 喜欢的商品 gets
	 * -11, signs in again by itself and lists the liked products with the new session.
	 */
	@Test
	public void listsAfterTheServerEndedTheSession() throws Exception {
		// This test signs in through UserTests rather than MineTests.
		com.valvitec.consumer.usermgr.UserTests.start();
		com.valvitec.consumer.usermgr.UserTests.signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		// The count view is null-checked because it exists only once the Mine page is shown; a
		// count of 2 means the first session worked.
		MineTests.await(() -> main.findViewById(R.id.my_like_goods_count) != null
				&& "2".equals(((android.widget.TextView) main.findViewById(R.id.my_like_goods_count)).getText().toString()));

		// setDoOutput makes this a POST that logs out token tk-u1 directly through the user API,
		// ending the session the app still holds; the call must answer 200.
		java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL("http://userapi.shopapp.example/logout").openConnection();
		other.setDoOutput(true);
		other.getOutputStream().write("token=tk-u1".getBytes("UTF-8"));
		assertEquals(200, other.getResponseCode());
		other.disconnect();

		main.findViewById(R.id.mine_like_goods_id).performClick();
		android.content.Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(FavoriteCommodity.class.getName(), open.getComponent().getClassName());
		FavoriteCommodity screen = Robolectric.buildActivity(FavoriteCommodity.class, open).setup().get();
		// The list loads only after the screen has signed in again, which the changed
		// ApiConstants.token then confirms.
		MineTests.await(() -> screen.commodities.size() == 2);
		assertNotEquals("tk-u1", com.valvitec.shop.ApiConstants.token);
	}
}
