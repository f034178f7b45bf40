/*
 * Drives the gift-claim screen for red packet gd2. The open helper builds it with the redpaperid
 * extra, and the fill helper types a relation and a message, then taps confirm. The test saves an
 * address and checks it is shown. It then sends an incomplete form and a complete one, and finally
 * claims the same gift again on a fresh screen. ReceiveGiftAddressTest reuses both helpers.
 */
package com.valvitec.consumer.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.game.ui.ReceiveGiftActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: receiving a gift won in the red-packet game (填写邮寄信息). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftTest {
	@Rule
	public final ApiStub api = new ApiStub();

	static ReceiveGiftActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveGiftActivity.class).putExtra("redpaperid", "gd2");
		// setup() runs the lifecycle through resume, so the buyer name and address views are
		// already filled when the test reads them.
		return Robolectric.buildActivity(ReceiveGiftActivity.class, intent).setup().get();
	}

	static void fill(ReceiveGiftActivity screen, String relation, String message) {
		((EditText) screen.findViewById(R.id.et_relations)).setText(relation);
		((EditText) screen.findViewById(R.id.et_content)).setText(message);
		screen.findViewById(R.id.btn_ok).performClick();
	}

	/** The gift goes to the current address with relation and message; a second claim is refused. */
	@Test
	public void sendsTheGiftToTheAddress() throws Exception {
		GameTests.signIn("");
		WZMainMgr.getInstance().getBuyerAddrsMgr().init(RuntimeEnvironment.getApplication());
		WZMainMgr.getInstance().getBuyerAddrsMgr().add("u1", "小明", "13800000001", "河南省郑州市金水区花园路10号", "a1");
		ReceiveGiftActivity screen = open();
		assertEquals("小明", GameTests.text(screen, R.id.tv_buyer_name));
		assertEquals("河南省郑州市金水区花园路10号", GameTests.text(screen, R.id.tv_address));

		// An empty message is enough for the incomplete-form toast, even with a relation given.
		fill(screen, "朋友", "");
		assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
		fill(screen, "朋友", "生日快乐");
		// The claim's answer arrives on the main looper, so the test waits for the screen to
		// finish instead of asserting at once. RESULT_OK is then the result handed back.
		GameTests.await(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		ReceiveGiftActivity again = open();
		fill(again, "朋友", "生日快乐");
		// The second claim uses the same redpaperid, so it is refused with a toast and the screen
		// stays open.
		GameTests.await(() -> "该礼品已领取".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
