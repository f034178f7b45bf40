/*
 * Tests the coin balance, its records and transfers. openTransfer returns only after the balance
 * hint is filled, and transfer types a phone and an amount and submits them in one go. A transfer
 * screen opened again after a transfer must show the lowered balance. Every test starts from a
 * balance of 1.20.
 */
package com.valvitec.consumer.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.wallet.gifts.ChangeWZCoinsActivity;
import com.valvitec.consumer.my.wallet.gifts.WZCoinsActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WZCoinsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ChangeWZCoinsActivity openTransfer() throws Exception {
		ChangeWZCoinsActivity screen = Robolectric.setupActivity(ChangeWZCoinsActivity.class);
		MineTests.await(() -> text(screen, R.id.balanceHint).length() > 0);
		return screen;
	}

	static void transfer(ChangeWZCoinsActivity screen, String phone, String amount) {
		((EditText) screen.findViewById(R.id.phoneInput)).setText(phone);
		((EditText) screen.findViewById(R.id.amountInput)).setText(amount);
		screen.findViewById(R.id.submit).performClick();
	}

	/** The coins page shows the balance (fen as yuan) and the records; its title button opens the transfer. */
	@Test
	public void showsBalanceAndRecords() throws Exception {
		MineTests.signIn();
		WZCoinsActivity screen = Robolectric.setupActivity(WZCoinsActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.redPacketListView);
		// The balance and the two records are awaited together, so the screen is fully loaded
		// before the title button is clicked.
		MineTests.await(() -> "1.20".equals(text(screen, R.id.balance)) && list.getAdapter() != null && list.getAdapter().getCount() == 2);
		screen.findViewById(R.id.title_option_layout).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChangeWZCoinsActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A transfer to a registered phone succeeds, shows the amount, and lowers the balance. */
	@Test
	public void transfersCoins() throws Exception {
		MineTests.signIn();
		ChangeWZCoinsActivity screen = openTransfer();
		assertEquals("*您还可以转赠白拿币金额：￥1.20", text(screen, R.id.balanceHint));
		transfer(screen, "13800000002", "1");
		MineTests.await(() -> screen.findViewById(R.id.success).getVisibility() == View.VISIBLE);
		assertEquals("13800000002", text(screen, R.id.phone));
		// The success panel repeats the receiver and shows the typed amount 1 as ￥1.00.
		assertEquals("￥1.00", text(screen, R.id.amount));

		ChangeWZCoinsActivity after = openTransfer();
		// A fresh screen reloads the balance: 1.20 less the 1.00 sent leaves 0.20.
		assertEquals("*您还可以转赠白拿币金额：￥0.20", text(after, R.id.balanceHint));
	}

	/** More than the balance is refused before sending; an unregistered phone is refused by the server. */
	@Test
	public void refusesOverBalanceAndUnknownPhone() throws Exception {
		MineTests.signIn();
		ChangeWZCoinsActivity screen = openTransfer();
		transfer(screen, "13800000002", "5");
		// 5 is above the 1.20 balance, so the refusal comes before any request and is read without
		// waiting.
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		transfer(screen, "13900000009", "1");
		MineTests.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal may bring up the success panel.
		assertEquals(View.GONE, screen.findViewById(R.id.success).getVisibility());
	}
}
