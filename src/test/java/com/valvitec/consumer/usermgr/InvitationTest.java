/*
 * Tests invitation codes in two places, with UserTests.start run before each test and ApiStub
 * answering: InvitationRegisterActivity checks a code before registering, and
 * RegistedGetWzMoneyActivity lets a signed-in user claim a reward with one. enterCode and claim
 * build the screen, type the code and click submit without waiting, and each test then waits for
 * the next started activity or for a toast. In these tests INV002 is accepted and NOPE99 is
 * refused, while an empty code is refused on the screen before any request.
 */
package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Invitation codes: checked before registering (InvitationRegisterActivity), and claimed by a new user (RegistedGetWzMoneyActivity). */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		UserTests.start();
	}

	private InvitationRegisterActivity enterCode(String code) {
		// Built with no intent, so the screen starts with no extras.
		InvitationRegisterActivity screen = Robolectric.buildActivity(InvitationRegisterActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_invitecode)).setText(code);
		screen.findViewById(R.id.btn_invite_submit).performClick();
		return screen;
	}

	@Test
	public void validInvitationCodeLeadsToRegistrationWithIt() throws Exception {
		InvitationRegisterActivity screen = enterCode("INV002");

		// The next activity is started only after the code check answers, so it has to be awaited;
		// peek leaves the intent queued for the next line.
		UserTests.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(GetCheckCodeActivity.class.getName(), next.getComponent().getClassName());
		// The accepted code is carried to GetCheckCodeActivity as the invitecode extra.
		assertEquals("INV002", next.getStringExtra("invitecode"));
		// The default of -1 makes a missing extra fail; 0 is the flag RegisterTest uses for a new
		// registration, as opposed to 1 for a password reset.
		assertEquals(0, next.getIntExtra("fromFlag", -1));
	}

	@Test
	public void unknownInvitationCodeIsRefused() throws Exception {
		InvitationRegisterActivity screen = enterCode("NOPE99");

		UserTests.await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private RegistedGetWzMoneyActivity claim(String code) {
		// The screen is opened with a prompt label and an image address in its extras, as a caller
		// of this screen passes them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistedGetWzMoneyActivity.class)
				.putExtra("input_prompt", "邀请码").putExtra("invite_img", "http://img1.shopapp.example/adv/invite.png");
		RegistedGetWzMoneyActivity screen = Robolectric.buildActivity(RegistedGetWzMoneyActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.mInputPinKey)).setText(code);
		screen.findViewById(R.id.mCommitInviteInfo).performClick();
		return screen;
	}

	@Test
	public void signedInUserClaimsCoinsOnceWithAnotherUsersCode() throws Exception {
		UserTests.signIn();
		// The claim is made by the user signed in on the line above, using a code that belongs to
		// another user.
		RegistedGetWzMoneyActivity screen = claim("INV002");

		UserTests.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// The first claim shows a success toast with a reward of 10 coins and goes on to
		// MainActivity.
		assertEquals("领取成功，获得10外之币", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// A new screen instance makes the second claim, so the refusal cannot come from the first
		// screen's state.
		RegistedGetWzMoneyActivity again = claim("INV002");
		UserTests.await(() -> "您已领取过邀请奖励".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void emptyCodeAsksForIt() {
		UserTests.signIn();
		RegistedGetWzMoneyActivity screen = claim("");

		// No await: the empty-code toast is shown inside the click, and nothing is started.
		assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}
}
