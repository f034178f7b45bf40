package com.valvitec.consumer.my.favoritecommodity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.consumer.R;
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
		MineTests.await(() -> screen.commodities.size() == 2);
		assertEquals("珍珠奶茶", screen.commodities.get(0).getName());

		ListView list = (ListView) screen.findViewById(R.id.id_swipeListView);
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		MineTests.await(() -> screen.commodities.size() == 1);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("智能手机X1", screen.commodities.get(0).getName());

		FavoriteCommodity again = Robolectric.setupActivity(FavoriteCommodity.class);
		MineTests.await(() -> again.commodities.size() == 1);
	}
}
