/*
 * Tests the new LoginActivity opened with fromflag 2, after UserTests.start leaves nobody signed
 * in and ApiStub answers the requests. The login helper types phone and password and clicks
 * without waiting. A successful login and the server's wrong-password message are awaited, while
 * malformed input is checked right after the click because the screen refuses it before any
 * request. Login state is read through UserManager.
 */
package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private LoginActivity activity;

	@Before
	public void setUp() {
		UserTests.start();
		// With fromflag 2 the screen is expected to hand back RESULT_OK and finish after a
		// successful login, as the first test asserts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fromflag", 2);
		activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private void login(String phone, String password) {
		((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void logsInWithPhoneAndPasswordAndReturnsToTheCaller() throws Exception {
		login("13800000001", "123456");

		// The login answer arrives on the main looper, so the test waits for UserManager to report
		// the login before checking the user id and nickname.
		UserTests.await(() -> UserManager.getInstance().isLogin());
		assertEquals("u1", UserManager.getInstance().getUserId());
		assertEquals("小明", UserManager.getInstance().getNickname());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndStaysLoggedOut() throws Exception {
		login("13800000001", "1234567");

		// The toast shows the message text from the server's answer for a wrong password.
		UserTests.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserManager.getInstance().isLogin());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void malformedPhoneIsRejectedBeforeAnyRequest() {
		// A seven-digit number fails the screen's mobile check, so the toast is the illegal-mobile
		// string.
		login("1380000", "123456");

		assertEquals(activity.getString(R.string.usermgr_mobile_illegal), ShadowToast.getTextOfLatestToast());
		// With a valid phone, a three-character password is refused next with the password hint
		// text.
		login("13800000001", "123");
		assertEquals(activity.getString(R.string.usermgr_password_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(UserManager.getInstance().isLogin());
		// Neither refusal starts another screen or signs anyone in.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
