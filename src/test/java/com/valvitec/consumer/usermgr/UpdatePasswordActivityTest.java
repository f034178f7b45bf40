/*
 * Tests usermgr's UpdatePasswordActivity with the user signed in through UserTests.signIn, whose
 * password is 123456, and with ApiStub answering the requests. change fills the old, new and
 * confirmation fields and submits without waiting. On success the test waits for the screen to
 * finish, then checks the toast and that the user info held by UserManager keeps the new password
 * in m_password. A mismatch is refused at once on the screen; a wrong old password is awaited from
 * the answer and leaves the user signed in.
 */
package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private UpdatePasswordActivity screen;

	@Before
	public void setUp() {
		UserTests.start();
		UserTests.signIn();
		screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
	}

	private void change(String old, String pw, String confirm) {
		((EditText) screen.findViewById(R.id.old_password_edit)).setText(old);
		((EditText) screen.findViewById(R.id.new_password_edit)).setText(pw);
		((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(confirm);
		screen.findViewById(R.id.update_password_submit_button).performClick();
	}

	@Test
	public void changesThePasswordAndKeepsItForAutoLogin() throws Exception {
		change("123456", "654abc", "654abc");

		UserTests.await(() -> screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The new password is kept in plain text in the stored user info, which the test name ties
		// to automatic login.
		assertEquals("654abc", UserManager.getInstance().getUserInfo().m_password);
	}

	@Test
	public void wrongOldPasswordOrMismatchIsRefused() throws Exception {
		// The confirmation differs only in its last character; the toast is read at once because
		// the check is made on the screen, with no request.
		change("123456", "654abc", "654abd");
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());

		// The same screen is used again, since the mismatch left it open; this time the wrong old
		// password has to be refused by the answer, so it is awaited.
		change("000000", "654abc", "654abc");
		UserTests.await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertTrue(UserManager.getInstance().isLogin());
	}
}
