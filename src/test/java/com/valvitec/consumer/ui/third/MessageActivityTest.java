/*
 * Checks the old message hub and the per-shop message switch in the list of followed shops. The
 * hub test builds MessageActivity with the unread counts as extras "i1" and "i2", then reads the
 * badges and row texts and follows each row to the activity it starts. The switch test goes from
 * the shop messages' title button to the followed-shop list, unchecks the first shop and opens a
 * fresh list to confirm that the change held.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.OldUi;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old message hub and the followed shops' message switch. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void theHubShowsTheCountsItIsGivenAndOpensTheLists() {
		OldMineTests.signIn();
		// With i1 "2" and i2 "0", the system badge and row show 2, while the zero shop count hides
		// the shop badge and leaves the bare row label.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("i1", "2").putExtra("i2", "0");
		MessageActivity hub = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		Button system = (Button) hub.findViewById(R.id.btnSystem);
		assertEquals("2", system.getText().toString());
		assertEquals("系统消息 2", OldUi.row(hub.getWindow().getDecorView(), R.id.rl_system_message));
		assertEquals("商家消息", OldUi.row(hub.getWindow().getDecorView(), R.id.rl_shop_message));
		assertEquals(View.GONE, hub.findViewById(R.id.btnShop).getVisibility());
		hub.findViewById(R.id.rl_system_message).performClick();
		assertEquals(SystemMessageFrag.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		// Opening the system list hides its badge at once, without waiting for any answer.
		assertEquals(View.GONE, system.getVisibility());
		hub.findViewById(R.id.rl_shop_message).performClick();
		assertEquals(ShopMessageActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
	 * Unwrapping gives the data adapter, so counts and indexes ignore headers. It returns null
	 * before any adapter is set, which is why the awaits check for null first.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Followed shops (from the shop messages' title button): switching a shop's messages off stays off. */
	@Test
	public void switchesAFollowedShopsMessagesOff() throws Exception {
		OldMineTests.signIn();
		ShopMessageActivity messages = Robolectric.setupActivity(ShopMessageActivity.class);
		messages.findViewById(R.id.title_btn_right).performClick();
		Intent next = shadowOf(messages).getNextStartedActivity();
		AttentionShopListActivity follows = Robolectric.buildActivity(AttentionShopListActivity.class, next).setup().get();
		ListView list = (ListView) follows.findViewById(R.id.self_attention_lv);
		// The followed shops load asynchronously, so the test waits for exactly two rows before it
		// reads one.
		await(() -> rows(list) != null && rows(list).getCount() == 2);
		// A null convertView makes the adapter build a new row bound to item 0, so the checkbox
		// reflects that item's current data.
		View row = rows(list).getView(0, null, list);
		CheckBox receive = (CheckBox) row.findViewById(R.id.cb_Check);
		org.junit.Assert.assertTrue(receive.isChecked());
		// performClick toggles the box and fires its listener, which sends the switch-off request;
		// the success toast shows that the answer came back.
		receive.performClick();
		awaitToast("关闭成功");

		// A new activity instance loads the list again, so an unchecked first row can only come
		// from the reloaded data, not from the old view.
		AttentionShopListActivity again = Robolectric.setupActivity(AttentionShopListActivity.class);
		ListView list2 = (ListView) again.findViewById(R.id.self_attention_lv);
		await(() -> rows(list2) != null && rows(list2).getCount() == 2);
		assertFalse(((CheckBox) rows(list2).getView(0, null, list2).findViewById(R.id.cb_Check)).isChecked());
	}
}
