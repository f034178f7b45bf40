/*
 * Tests the old wallet menu by starting it directly, and the shop red-packet screen it leads to,
 * with the user signed in through OldMineTests.signIn. The first test reads each row's label with
 * OldUi.row, then clicks the shop and gift rows and checks the started activities; the shop click
 * also sets Constant.WALLET_FROM, which start() had reset to 0. The second test sets that value
 * itself, builds WzMoneyActivity, recreates it the way the system does on rotation and looks for a
 * WalletUserFragment among the rebuilt instance's fragments.
 */
package com.valvitec.consumer.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.OldUi;
import com.valvitec.consumer.ui.gifts.GiftsCouponActivity;
import com.valvitec.consumer.ui.third.OldMineTests;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old wallet menu (nothing starts it): shop red packets open the red-packet screen on the shop tab, gifts the gift balance. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void opensShopRedPacketsAndGifts() {
		OldMineTests.signIn();
		WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
		// OldUi.row reads the text shown in the row with the given id; the three labels are wallet
		// balance, shop red packets and gifts.
		assertEquals("钱包余额", OldUi.row(wallet.getWindow().getDecorView(), R.id.rl_wallet_money));
		assertEquals("商家红包", OldUi.row(wallet.getWindow().getDecorView(), R.id.rl_wallet_shop));
		assertEquals("礼品", OldUi.row(wallet.getWindow().getDecorView(), R.id.rl_wallet_gifts));
		wallet.findViewById(R.id.rl_wallet_shop).performClick();
		assertEquals(WzMoneyActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		// The shop row leaves WALLET_FROM at 1, the same value the second test sets by hand before
		// opening the red-packet screen.
		assertEquals(1, Constant.WALLET_FROM);
		wallet.findViewById(R.id.rl_wallet_gifts).performClick();
		assertEquals(GiftsCouponActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	/** The shop red-packet screen is rebuilt by the system (rotation): its tabs come back. */
	@Test
	public void redPacketTabsSurviveARecreate() {
		OldMineTests.signIn();
		// Set before the screen is built, because the test relies on the value that opens the shop
		// tab.
		Constant.WALLET_FROM = 1;
		org.robolectric.android.controller.ActivityController<WzMoneyActivity> screen = Robolectric.buildActivity(WzMoneyActivity.class).setup();
		// recreate() destroys the activity and builds a new instance; screen.get() below returns
		// that new instance.
		screen.recreate();
		boolean found = false;
		// Any one matching fragment sets found; an empty fragment list leaves it false and the
		// test fails.
		for (android.support.v4.app.Fragment tab : screen.get().getSupportFragmentManager().getFragments())
			found |= tab instanceof WalletUserFragment;
		org.junit.Assert.assertTrue(found);
	}
}
