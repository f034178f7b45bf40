/*
 * Robolectric tests check that the Mine page's message badge and the message center's system count
 * are filled again when the IM history broadcast arrives. Each test first waits for the value
 * loaded on opening, clears it by hand, sends the broadcast and waits for the value to return.
 * Only a reaction to the broadcast can make the second wait pass.
 */
package com.valvitec.consumer.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.messages.MessageCenterActivity;
import com.valvitec.im.ui.ImReceiversTest;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab and the message center refresh their unread badges on the IM history broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MineReceiversTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Action of the history broadcast; if it differs from the action the receivers listen for, the
	 * second waits time out.
	 */
	static final String HISTORY = "com.valvitec.im.im.historymessage";

	@Test
	public void mineTabCountsNewChatMessages() throws Exception {
		MineTests.signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		// The fragment exists only after the tab click has been processed, so mine is polled
		// before its view is used.
		MineTests.await(() -> mine(main) != null);
		View badge = mine(main).getView().findViewById(R.id.mine_message_count);
		// the server's count has arrived (it shows the badge): nothing else refreshes it
		MineTests.await(() -> badge.getVisibility() == View.VISIBLE);
		// Stores a chat message from shop s1, so a reload after the broadcast has something unread
		// to count.
		ImReceiversTest.store("s1", "欢迎光临");
		badge.setVisibility(View.INVISIBLE);
		main.sendBroadcast(new Intent(HISTORY));
		MineTests.await(() -> badge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void messageCenterReloadsItsCounts() throws Exception {
		MineTests.signIn();
		MessageCenterActivity center = Robolectric.setupActivity(MessageCenterActivity.class);
		TextView count = (TextView) center.findViewById(R.id.message_center_system_count);
		MineTests.await(() -> "1".equals(count.getText().toString()));
		// Clearing the text by hand means only a reload caused by the broadcast can show 1 again.
		count.setText("");
		center.sendBroadcast(new Intent(HISTORY));
		MineTests.await(() -> "1".equals(count.getText().toString()));
	}

	/**
	 * Does the same search as MineTests.minePage but returns the fragment; the result is null
	 * while no MineNewFragment has a view.
	 */
	static MineNewFragment mine(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MineNewFragment && f.getView() != null)
				return (MineNewFragment) f;
		return null;
	}
}
