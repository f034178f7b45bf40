/*
 * Checks that the conversation list and an open talk screen reload when the push service's history
 * broadcast is sent. store writes one message row from a shop through MyDBUtils.insertIntoClientDB
 * and returns only after its listener reports the insert. Each test first sees its screen's list
 * empty, then stores a row, sends the broadcast and waits for the row. The broadcast-triggered
 * reload is what brings the row into the list in memory.
 */
package com.valvitec.im.ui;

import android.content.Intent;

import com.valvitec.consumer.my.MineTests;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.db.MyDBUtils$InseartIntoDBListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The IM screens reload from the database when the push service broadcasts new history. */
@RunWith(RobolectricTestRunner.class)
public class ImReceiversTest {
	/**
	 * Action of the history broadcast; it has to match the action the screens' receivers listen
	 * for.
	 */
	static final String HISTORY = "com.valvitec.im.im.historymessage";

	/** Stores one message from a shop as the push service does (IMWork's map). */
	public static void store(String from, String content) throws Exception {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("talk_type", 0);
		row.put("recv_type", 1);
		row.put("recv_uuid", from);
		row.put("from_name", "u1");
		row.put("content", content);
		row.put("create_time", 1700000001);
		row.put("recv_nikename", "火锅店");
		row.put("send_name", from);
		row.put("msg_num", 1);
		row.put("head_url", "");
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		rows.add(row);
		final AtomicBoolean stored = new AtomicBoolean();
		MyDBUtils.insertIntoClientDB(rows, RuntimeEnvironment.getApplication(), TalkActivity.class.getName(), "u1", null,
				new MyDBUtils$InseartIntoDBListener() {
					@Override
					public void onInseartIntoDB() {
						stored.set(true);
					}
				});
		// await idles the main looper and fails after 20 s if the listener never reports the
		// insert.
		MineTests.await(stored::get);
	}

	@Test
	public void historyBroadcastReloadsTheConversations() throws Exception {
		MineTests.signIn();
		ChatHistoryListActivity history = Robolectric.buildActivity(ChatHistoryListActivity.class).setup().get();
		// The screen's first load is seen empty before the row is stored, so the row that appears
		// later can only come from the reload after the broadcast.
		MineTests.await(() -> history.historyList.isEmpty());
		store("s1", "欢迎光临");
		history.sendBroadcast(new Intent(HISTORY));
		MineTests.await(() -> history.historyList.size() == 1);
	}

	@Test
	public void historyBroadcastReloadsTheOpenTalk() throws Exception {
		MineTests.signIn();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class).putExtra("recv_userid", "s1")
				.putExtra("recv_nikename", "火锅店");
		// The extras name the conversation with s1, so the talk screen loads that shop's messages.
		TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, open).create().get();
		MineTests.await(() -> talk.messageList.isEmpty());
		store("s1", "新品上市");
		talk.sendBroadcast(new Intent(HISTORY));
		// The list is turned into text, so the check matches the message content inside any row.
		MineTests.await(() -> String.valueOf(talk.messageList).contains("新品上市"));
	}
}
