/*
 * Tests registration and password reset as two screens, GetCheckCodeActivity then
 * SettingPasswordActivity, with ApiStub answering the requests. setUp clears the login, sets the
 * channel and grants the phone-state permission. requestCode types a phone and submits; only for
 * fromFlag 0, a registration, does it confirm the phone-number dialog. It then waits for the
 * password screen, checks the phone and the 120 validity extras, reads the check code from the
 * latest toast into lastCode, and builds that screen. The tests call requestCode before submit,
 * because submit's code comes from lastCode.
 */
package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.usermgr.protocol.LoginR;
import com.valvitec.consumer.usermgr.protocol.LoginRequest;
import com.valvitec.consumer.usermgr.protocol.LoginRequestBean;
import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionsActivity;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration and password reset: check code by SMS (GetCheckCodeActivity), then the password (SettingPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		UserTests.start();
		// registermustinvited "0", as the start screen leaves it: no invitation code needed
		AppConfig.getInstance().setChannel("0");
		// Granted up front so that submit signs in directly; the refusal test takes the permission
		// away after the code has been sent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Asks for a check code on GetCheckCodeActivity and returns the password screen it opens, with the code sent. */
	private SettingPasswordActivity requestCode(int fromFlag, String phone) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetCheckCodeActivity.class).putExtra("fromFlag", fromFlag)
				.putExtra("invitecode", "");
		GetCheckCodeActivity codeScreen = Robolectric.buildActivity(GetCheckCodeActivity.class, intent).setup().get();
		((EditText) codeScreen.findViewById(R.id.et_phone)).setText(phone);
		codeScreen.findViewById(R.id.btn_submit).performClick();
		// fromFlag 0 is registration, which asks to confirm the phone number; a reset with 1 shows
		// no dialog here.
		if (fromFlag == 0)
			UserTests.confirmDialog(); // 确认手机号
		UserTests.await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
		Intent next = shadowOf(codeScreen).getNextStartedActivity();
		assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("phone"));
		// The code is valid for 120, passed to the password screen as the validityTime extra; 0 is
		// used as the default so that a missing extra fails.
		assertEquals(120, next.getIntExtra("validityTime", 0));
		// The latest toast carries the check code that was sent, and UserTests.codeIn takes the
		// code from that text.
		lastCode = UserTests.codeIn(ShadowToast.getTextOfLatestToast());
		return Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
	}

	/**
	 * Written by requestCode and read by the tests, so it holds the code of the last request made
	 * in the current test.
	 */
	private String lastCode;

	private void submit(SettingPasswordActivity screen, String code, String password) {
		((EditText) screen.findViewById(R.id.captcha_edittext)).setText(code);
		((EditText) screen.findViewById(R.id.setting_password_edittext)).setText(password);
		screen.findViewById(R.id.submit_button).performClick();
	}

	@Test
	public void registersWithTheSmsCodeAndOpensTheMainScreen() throws Exception {
		SettingPasswordActivity screen = requestCode(0, "13900000009");
		submit(screen, lastCode, "abc123");

		// Registration signs the new user in; the answer is awaited before the mobile and the new
		// user id are checked.
		UserTests.await(() -> UserManager.getInstance().isLogin());
		assertEquals("13900000009", UserManager.getInstance().getMobile());
		assertFalse(UserManager.getInstance().getUserId().isEmpty());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The phone permission is refused on the permission screen that submit opens: the password screen does not open it again. */
	@Test
	public void refusedPhonePermissionIsNotAskedForAgain() throws Exception {
		SettingPasswordActivity screen = requestCode(0, "13900000009");
		// Denied only after the code has been sent, so only the submit finds the permission
		// refused.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		submit(screen, lastCode, "abc123");
		Intent ask = shadowOf(screen).getNextStartedActivity();
		assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

		// the permission screen answers -1 (RESULT_OK) when the permission stays refused
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void wrongCodeIsRefusedAndNobodyIsSignedIn() throws Exception {
		SettingPasswordActivity screen = requestCode(0, "13900000009");
		// Picks a code that differs from the one sent: if 111111 was sent it submits 222222,
		// otherwise 111111.
		submit(screen, lastCode.equals("111111") ? "222222" : "111111", "abc123");

		UserTests.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void registeredPhoneGetsNoRegisterCode() throws Exception {
		GetCheckCodeActivity codeScreen = Robolectric.buildActivity(GetCheckCodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GetCheckCodeActivity.class).putExtra("fromFlag", 0)).setup().get();
		((EditText) codeScreen.findViewById(R.id.et_phone)).setText("13800000001");
		codeScreen.findViewById(R.id.btn_submit).performClick();
		// Registering needs the phone-number dialog confirmed before the request goes out.
		UserTests.confirmDialog();

		UserTests.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A number that is already registered gets the already-registered toast and the password
		// screen is not opened.
		assertTrue(shadowOf(codeScreen).peekNextStartedActivity() == null);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		// fromFlag 1 is the reset flow for the existing number, so no dialog is confirmed.
		SettingPasswordActivity screen = requestCode(1, "13800000001");
		submit(screen, lastCode, "newpw88");

		// The reset ends in a dialog whose ok button is awaited and pressed; after that the
		// screen's result is RESULT_OK.
		UserTests.await(() -> UserTests.shownView(R.id.ok_trip_dialog) != null);
		UserTests.shownView(R.id.ok_trip_dialog).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Logs in through LoginRequest on the app's request queue with the MD5 of the new
		// password, so the reset is proven by a login that returns user info, not just by the
		// screen's result.
		LoginRequestBean bean = new LoginRequestBean();
		bean.username = "13800000001";
		bean.password = Nativecore.MD5Encrypt("newpw88");
		Answer answer = new Answer();
		new LoginRequest(ServiceManager.getInstance().getRequestQueue(), answer, bean, "login", 0);
		assertNotNull(((LoginR) answer.await().result).getUserinfo());
	}
}
