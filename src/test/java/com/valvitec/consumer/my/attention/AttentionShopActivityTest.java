/*
 * Robolectric test of the followed-shops screen: it waits for the two shops to load and checks
 * them. It then presses the unfollow button in the first row's swipe menu and waits for the list
 * to shrink to the remaining shop.
 */
package com.valvitec.consumer.my.attention;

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

@RunWith(RobolectricTestRunner.class)
public class AttentionShopActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The followed shops (a mall with its floors among them) are listed; the swipe menu unfollows one. */
	@Test
	public void listsAndUnfollows() throws Exception {
		MineTests.signIn();
		AttentionShopActivity screen = Robolectric.setupActivity(AttentionShopActivity.class);
		// shops is null until the first answer arrives, hence the null check before size.
		MineTests.await(() -> screen.shops != null && screen.shops.size() == 2);
		assertEquals("老城火锅", screen.shops.get(0).getBusshopname());
		assertEquals(3, screen.shops.get(1).getStoreylist().size());

		ListView list = (ListView) screen.findViewById(R.id.shops_attention_list);
		// Each row is a ViewGroup whose second child holds the swipe menu, and that menu's first
		// child is the unfollow button; pressing it removes 老城火锅 and leaves 花园广场.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		MineTests.await(() -> screen.shops.size() == 1);
		assertEquals("花园广场", screen.shops.get(0).getBusshopname());
	}
}
