/*
 * Fills the client database with two received messages through MyDBUtils.insertIntoClientDB and
 * waits for its listener before opening the conversation list. It then checks the list's order,
 * the TalkActivity intent that tapping a row starts, and a delete confirmed from a long press. The
 * delete must show at once in the open list and also in a freshly built screen, so the row is gone
 * from the database as well.
 */
package com.valvitec.im.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.db.MyDBUtils$InseartIntoDBListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** 微聊消息: the conversations stored by the push service, opening one and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryListActivityTest {

	/** A row as the push service stores a received message (IMWork's map). */
	private static HashMap<String, Object> received(int number, String from, String nick, String content) {
		// Each number yields its own create_time and msg_num: number 2 gives create_time
		// 1700000002, one second later than number 1.
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("talk_type", 0);
		row.put("recv_type", 1);
		row.put("recv_uuid", from);
		row.put("from_name", "u1");
		row.put("content", content);
		row.put("create_time", 1700000000 + number);
		row.put("recv_nikename", nick);
		row.put("send_name", from);
		row.put("msg_num", number);
		row.put("head_url", "");
		return row;
	}

	@Test
	public void listOpenAndDeleteConversations() throws Exception {
		MineTests.signIn();
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		rows.add(received(1, "s1", "火锅店", "欢迎光临"));
		// s2 gets number 2, so its row is the newer of the two.
		rows.add(received(2, "s2", "奶茶店", "新品上市"));
		// Set from the insert listener, which may run on another thread; await polls it while
		// idling the main looper.
		final AtomicBoolean stored = new AtomicBoolean();
		MyDBUtils.insertIntoClientDB(rows, RuntimeEnvironment.getApplication(), TalkActivity.class.getName(), "u1", null,
				new MyDBUtils$InseartIntoDBListener() {
					@Override
					public void onInseartIntoDB() {
						stored.set(true);
					}
				});
		// Waiting before the list is built ensures its first load sees both rows.
		MineTests.await(stored::get);

		ChatHistoryListActivity history = Robolectric.buildActivity(ChatHistoryListActivity.class).setup().get();
		MineTests.await(() -> history.historyList.size() == 2);
		ListView list = (ListView) history.findViewById(R.id.listview);
		// 奶茶店 comes first: its create_time 1700000002 is later than 火锅店's 1700000001.
		assertEquals("奶茶店", history.historyList.get(0).get("recv_nikename"));

		// Position 1 is the older conversation, 火锅店 from s1, so the talk intent must carry s1's
		// id.
		shadowOf(list).performItemClick(1);
		Intent talk = shadowOf(history).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
		assertEquals("s1", talk.getStringExtra("recv_userid"));
		assertEquals(1, talk.getIntExtra("producttype", -1));

		// Long-pressing position 0, 奶茶店, with no view; the dialog's btn_pos confirms the delete.
		history.onItemLongClick(list, null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_pos).performClick();
		// Checked without waiting: the open list drops the row as soon as the delete is confirmed.
		assertEquals(1, history.historyList.size());
		assertEquals("火锅店", history.historyList.get(0).get("recv_nikename"));

		// A new screen loads from the database, proving the deletion was stored and not only
		// removed from the list in memory.
		ChatHistoryListActivity again = Robolectric.buildActivity(ChatHistoryListActivity.class).setup().get();
		MineTests.await(() -> again.historyList.size() == 1);
		assertEquals("火锅店", again.historyList.get(0).get("recv_nikename"));
	}
}
