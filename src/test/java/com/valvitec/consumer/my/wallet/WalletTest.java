/*
 * Opens WalletActivity and checks its summary figures. It then follows the card entry and the
 * title button to the card list and the balance list, building each from the Intent the wallet
 * started.
 */
package com.valvitec.consumer.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.wallet.ui.BalanceListActivity;
import com.valvitec.consumer.wallet.ui.BankCardListActivity;
import com.valvitec.consumer.wallet.ui.WalletActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	@Rule
	public final ApiStub api = new ApiStub();

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The wallet shows balance, coins, cards, coupons and red packets; cards and the balance details open their lists. */
	@Test
	public void showsWalletAndOpensLists() throws Exception {
		MineTests.signIn();
		WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
		// Only the card count is awaited; the balance, coin and red-packet figures are asserted
		// right after it, so they must be filled by then. The coin figure 1.20 is the same
		// starting balance that WZCoinsTest uses.
		MineTests.await(() -> "1个".equals(text(wallet, R.id.tv_card_count)));
		assertEquals("￥0.00", text(wallet, R.id.tv_balance_count));
		assertEquals("1.20", text(wallet, R.id.tv_money_count));
		assertEquals("3个", text(wallet, R.id.tv_red_paper_count));

		wallet.findViewById(R.id.ll_bankcard).performClick();
		Intent cards = shadowOf(wallet).getNextStartedActivity();
		assertEquals(BankCardListActivity.class.getName(), cards.getComponent().getClassName());
		BankCardListActivity cardList = Robolectric.buildActivity(BankCardListActivity.class, cards).setup().get();
		ListView cardRows = (ListView) cardList.findViewById(R.id.wallet_card_list);
		// One card is listed, matching the count of 1 on the wallet.
		MineTests.await(() -> cardRows.getAdapter().getCount() == 1);

		// The title button, not a row, opens the balance list, which holds two entries.
		wallet.findViewById(R.id.title_option_layout).performClick();
		Intent bills = shadowOf(wallet).getNextStartedActivity();
		assertEquals(BalanceListActivity.class.getName(), bills.getComponent().getClassName());
		BalanceListActivity billList = Robolectric.buildActivity(BalanceListActivity.class, bills).setup().get();
		ListView billRows = (ListView) billList.findViewById(R.id.wallet_bill_list);
		MineTests.await(() -> billRows.getAdapter().getCount() == 2);
	}
}
