/*
 * Opens the change-password path from WalletMoreActivity and enters six keys on
 * VerifyPayPwdActivity's number pad, then waits for the refusal toast that reports the tries left.
 */
package com.valvitec.consumer.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.wallet.ui.VerifyPayPwdActivity;
import com.valvitec.consumer.wallet.ui.WalletMoreActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** "修改密码" asks for the pay password on the number pad; a refused password counts down the tries left. */
	@Test
	public void wrongPayPasswordCountsTries() throws Exception {
		MineTests.signIn();
		WalletMoreActivity more = Robolectric.setupActivity(WalletMoreActivity.class);
		more.findViewById(R.id.wallet_wallet_more_tv_changepwd).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(VerifyPayPwdActivity.class.getName(), open.getComponent().getClassName());
		VerifyPayPwdActivity verify = Robolectric.buildActivity(VerifyPayPwdActivity.class, open).setup().get();
		// The verify screen's title must be the change-password text of the entry it was opened
		// from.
		assertEquals("修改密码", verify.m_TitleTxt.getText().toString());

		GridView pad = (GridView) verify.findViewById(R.id.gv_keybord);
		// Keys are pressed by their position in the pad's grid, positions 0 through 5; after the
		// sixth press the refusal toast is awaited.
		for (int key : new int[] { 0, 1, 2, 3, 4, 5 })
			pad.performItemClick(null, key, key);
		MineTests.await(() -> "输入密码错误，还能输入2次".equals(ShadowToast.getTextOfLatestToast()));
	}
}
