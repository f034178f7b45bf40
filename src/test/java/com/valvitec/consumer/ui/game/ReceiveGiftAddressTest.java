/*
 * Checks the gift-claim screen when no address is saved. It empties the address manager, opens the
 * screen with ReceiveGiftTest's open helper and fills it with its fill helper. It expects the
 * no-address row, a toast instead of finishing, and the address-choice screen once that row is
 * tapped.
 */
package com.valvitec.consumer.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyerAddrsMgr;
import com.valvitec.consumer.ui.game.ui.ReceiveGiftActivity;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: receiving a won gift needs a saved address. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftAddressTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** With no saved address the screen asks for one and refuses to send; tapping it opens the address choice. */
	@Test
	public void needsAnAddress() throws Exception {
		GameTests.signIn("");
		BuyerAddrsMgr mgr = WZMainMgr.getInstance().getBuyerAddrsMgr();
		mgr.init(RuntimeEnvironment.getApplication());
		// The manager comes from WZMainMgr.getInstance(), so an address saved earlier may still be
		// current. Deleting it before the screen opens makes the no-address row the expected
		// state.
		if (mgr.getCurBuyerAddr() != null)
			mgr.delete();
		ReceiveGiftActivity screen = ReceiveGiftTest.open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_buyerinfo_no_exist).getVisibility());

		// Both relation and message are filled, so the refusal can only come from the missing
		// address and not from the incomplete-form check.
		ReceiveGiftTest.fill(screen, "朋友", "生日快乐");
		assertEquals("收获人信息不完整", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.ll_buyerinfo_no_exist).performClick();
		assertEquals(ChoiceBuyerInfoActivity.class.getName(), GameTests.next(screen).getComponent().getClassName());
	}
}
