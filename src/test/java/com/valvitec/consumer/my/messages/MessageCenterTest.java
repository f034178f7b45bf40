/*
 * Robolectric tests of the message center cover the unread counts for system and shop messages,
 * reading the system list so its count disappears, and opening a shop's messages from the shop
 * list. The shows helper counts a text as shown only when it is visible and equal to the given
 * text, and the waits rely on that.
 */
package com.valvitec.consumer.my.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Fails if the id is not a TextView of the activity.
	 */
	static boolean shows(Activity a, int id, String text) {
		TextView v = (TextView) a.findViewById(id);
		return v.getVisibility() == View.VISIBLE && text.equals(v.getText().toString());
	}

	/** The center shows the unread counts; the system list marks its messages read, and back the center's count is gone. */
	@Test
	public void readsSystemMessages() throws Exception {
		MineTests.signIn();
		MessageCenterActivity center = Robolectric.setupActivity(MessageCenterActivity.class);
		// Both counts come from the server; each must be visible and read 1.
		MineTests.await(() -> shows(center, R.id.message_center_system_count, "1") && shows(center, R.id.message_center_shop_count, "1"));

		center.findViewById(R.id.message_center_system).performClick();
		Intent open = shadowOf(center).getNextStartedActivity();
		assertEquals("0", open.getStringExtra("systemmsg"));
		SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
		ListView messages = (ListView) list.findViewById(R.id.system_message_list);
		MineTests.await(() -> messages.getAdapter().getCount() == 1);
		list.findViewById(R.id.title_back_layout).performClick();
		// Leaving the list through its title back layout sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		MessageCenterActivity again = Robolectric.setupActivity(MessageCenterActivity.class);
		// A new center loads its counts again; the test waits on the shop count, then expects the
		// system count hidden now that its message was read.
		MineTests.await(() -> shows(again, R.id.message_center_shop_count, "1"));
		assertEquals(View.INVISIBLE, again.findViewById(R.id.message_center_system_count).getVisibility());
	}

	/** The shop list shows the followed shops that sent messages; a shop opens its messages. */
	@Test
	public void listsShopMessages() throws Exception {
		MineTests.signIn();
		ShopMessageActivity shops = Robolectric.setupActivity(ShopMessageActivity.class);
		MineTests.await(() -> shops.shopList.size() == 1);
		assertEquals("老城火锅", shops.shopList.get(0).getBusshopname());
		ListView list = (ListView) shops.findViewById(R.id.shop_message_list);
		// The item listener gets a null view, so it can only use the position; row 0 is shop s1.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(shops).getNextStartedActivity();
		assertEquals("s1", open.getStringExtra("shopid"));
		ShopMessageDetailActivity detail = Robolectric.buildActivity(ShopMessageDetailActivity.class, open).setup().get();
		ListView messages = (ListView) detail.findViewById(R.id.shop_message_detail_list);
		MineTests.await(() -> messages.getAdapter().getCount() == 1);
		// The detail screen's title shows the shop's name.
		assertEquals("老城火锅", detail.m_TitleTxt.getText().toString());
	}
}
