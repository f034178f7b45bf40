/*
 * Drives the old alternative account screens directly from intents built in the tests, calling
 * OldMineTests.start before each screen is set up. Registration and reset go through codeScreen,
 * checkCode and setPassword. The code is requested on CheckCodeActivity, read from the toast and
 * typed back. Its acceptance shows in the "captcha" extra of the intent for the password screen.
 * Results are judged by result codes, Constant.isLogin, the token, the stored user name and the
 * Constant.isXGMM flag after a reset. The other tests cover the forgotten-password screens and the
 * registration application, including inputs refused before any request is sent.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitToast;
import static com.valvitec.consumer.ui.third.OldMineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old alternative account screens nothing starts: login, code check, set password, forgotten password, registration application. */
@RunWith(RobolectricTestRunner.class)
public class OldAltLoginTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void logsInAndReturnsOk() throws Exception {
		OldMineTests.start();
		WZMainMgr.getInstance().init(RuntimeEnvironment.getApplication()); // as the app's start screen does
		// The intent carries fromFlag 1, and with it a successful login ends the screen with
		// RESULT_OK instead of starting another screen.
		LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginAcitivity.class).putExtra("fromFlag", 1)).setup().get();
		type(login, R.id.et_login_userName, "13800000001");
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_login_ok).performClick();
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(Constant.isLogin);
		assertEquals("tk-u1", Constant.token);
		assertEquals("13800000001", MyApplication.getInstance().getStrValue("user_name_key"));
	}

	/** Back from a look at the password reset, the user registers instead: the registration's OK logs in. */
	@Test
	public void registeringAfterALookAtThePasswordResetLogsIn() {
		OldMineTests.start();
		LoginAcitivity login = Robolectric.setupActivity(LoginAcitivity.class);
		login.findViewById(R.id.tv_forget_pass).performClick();
		// receiveResult hands back a cancelled result for the reset screen and then an OK result
		// for the registration screen, with no request made. The OK result alone must finish the
		// screen and set the login flag.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		login.findViewById(R.id.btn_option).performClick();
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertTrue(Constant.isLogin);
	}

	@Test
	public void aShortPasswordIsRefusedBeforeAnyRequest() {
		OldMineTests.start();
		LoginAcitivity login = Robolectric.setupActivity(LoginAcitivity.class);
		type(login, R.id.et_login_userName, "13800000001");
		type(login, R.id.et_login_password, "12345");
		login.findViewById(R.id.btn_login_ok).performClick();
		// The toast is checked straight after the click: five characters are below the
		// six-character minimum, so no request is made.
		assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Constant.isLogin);
	}

	/** Opens the code screen for the phone (fromFlag 0 register, 1 reset) and has the code sent; returns the screen and the code. */
	private static CheckCodeActivity codeScreen(String phone, int fromFlag, String[] code) throws Exception {
		OldMineTests.start();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CheckCodeActivity.class).putExtra("phone", phone)
				.putExtra("fromFlag", fromFlag).putExtra("validityTime", 0).putExtra("invitecode", "INV001");
		CheckCodeActivity screen = Robolectric.buildActivity(CheckCodeActivity.class, i).setup().get();
		// The click on the countdown label requests the code; its toast carries the code that
		// codeIn extracts.
		screen.findViewById(R.id.tv_code_time).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		code[0] = OldMineTests.codeIn(ShadowToast.getTextOfLatestToast());
		return screen;
	}

	/** Checks the code on the code screen and returns the password screen it opens. */
	private static SettingPassActivity checkCode(CheckCodeActivity screen, String code) throws Exception {
		type(screen, R.id.et_code, code);
		screen.findViewById(R.id.btn_send).performClick();
		Intent next = OldMineTests.awaitStarted(screen);
		// The password screen only opens after the code is accepted, and it receives the typed
		// code as "captcha".
		assertEquals(code, next.getStringExtra("captcha"));
		return Robolectric.buildActivity(SettingPassActivity.class, next).setup().get();
	}

	/**
	 * Types the password and its repetition, then submits; callers decide what to wait for.
	 */
	private static void setPassword(SettingPassActivity pass, String p, String again) {
		type(pass, R.id.et_zhece_input_password, p);
		type(pass, R.id.et_zhuce_input_again_password, again);
		pass.findViewById(R.id.btn_zhuce_ok).performClick();
	}

	@Test
	public void registersThroughCodeCheckAndPasswordScreen() throws Exception {
		String[] code = new String[1];
		SettingPassActivity pass = checkCode(codeScreen("13900000009", 0, code), code[0]);
		setPassword(pass, "abc123", "abc123");
		await(pass::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pass).getResultCode());
		assertEquals("13900000009", Constant.userinfo.getMobile());
		assertTrue(Constant.isLogin);
	}

	@Test
	public void resetsThePasswordThroughCodeCheck() throws Exception {
		String[] code = new String[1];
		SettingPassActivity pass = checkCode(codeScreen("13800000002", 1, code), code[0]);
		setPassword(pass, "newpass1", "newpass1");
		// After the reset confirmation has been accepted, a second start and a login with the new
		// password prove that the password changed.
		await(() -> "1".equals(Constant.isXGMM));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		await(pass::isFinishing);

		OldMineTests.start();
		LoginAcitivity login = Robolectric.setupActivity(LoginAcitivity.class);
		type(login, R.id.et_login_userName, "13800000002");
		type(login, R.id.et_login_password, "newpass1");
		login.findViewById(R.id.btn_login_ok).performClick();
		await(() -> Constant.isLogin);
	}

	@Test
	public void aWrongCodeOpensNoPasswordScreen() throws Exception {
		CheckCodeActivity screen = codeScreen("13900000009", 0, new String[1]);
		type(screen, R.id.et_code, "000000");
		screen.findViewById(R.id.btn_send).performClick();
		awaitToast("验证码错误");
		// A rejected code must not start the password screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void differentPasswordsAreRefused() throws Exception {
		// The extras stand in for a code that was already checked, so the screen can be built
		// without the earlier steps.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingPassActivity.class).putExtra("phone", "13800000002")
				.putExtra("fromFlag", 1).putExtra("captcha", "123456");
		OldMineTests.start();
		SettingPassActivity pass = Robolectric.buildActivity(SettingPassActivity.class, i).setup().get();
		setPassword(pass, "abc123", "abc124");
		// The mismatch is caught synchronously, before any request, so the toast is read without
		// waiting.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pass.isFinishing());
	}

	@Test
	public void resetsTheForgottenPasswordWithTheSmsCode() throws Exception {
		String[] code = new String[1];
		// Only the code request matters here; the code screen itself is discarded, and its code is
		// typed into SettingForgetPswdActivity.
		codeScreen("13800000002", 1, code);
		SettingForgetPswdActivity reset = Robolectric.buildActivity(SettingForgetPswdActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingForgetPswdActivity.class).putExtra("phone", "13800000002"))
				.setup().get();
		type(reset, R.id.et_sms_code, code[0]);
		type(reset, R.id.et_input_password, "newpass2");
		type(reset, R.id.et_forgetPswd_newPswd, "newpass2");
		reset.findViewById(R.id.btn_forgetPswd_ok).performClick();
		await(() -> "1".equals(Constant.isXGMM));
	}

	@Test
	public void theResetScreenSendsTheCodeAgain() throws Exception {
		OldMineTests.start();
		SettingForgetPswdActivity reset = Robolectric.buildActivity(SettingForgetPswdActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingForgetPswdActivity.class).putExtra("phone", "13800000002"))
				.setup().get();
		// The resend link on the reset screen requests a code for the "phone" extra.
		reset.findViewById(R.id.tv_sms_again_code).performClick();
		awaitToast("短信验证码已发至手机");
	}

	private static ForgetPswdActivity askForCode(String phone) {
		OldMineTests.start();
		ForgetPswdActivity screen = Robolectric.setupActivity(ForgetPswdActivity.class);
		type(screen, R.id.et_phoneNumber, phone);
		screen.findViewById(R.id.btn_next).performClick();
		return screen;
	}

	@Test
	public void forgottenPasswordSendsTheCodeAndOpensTheResetScreen() throws Exception {
		ForgetPswdActivity screen = askForCode("13800000002");
		// The test waits for the dialog's tv_ok button, because the dialog only appears after the
		// code request is answered.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SettingForgetPswdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000002", next.getStringExtra("phone"));
	}

	/** An 11-digit number with a newer prefix (17x) is asked for a code; a 9-digit one is refused before any request. */
	@Test
	public void forgottenPasswordTakesNewerPrefixesAndRefusesShortNumbers() throws Exception {
		askForCode("177000000");
		// Nine digits are refused synchronously with a toast, before any request.
		assertEquals("请您输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes sure the toast awaited next comes from the second request,
		// not from the refusal.
		ShadowToast.reset();
		askForCode("17700000007");
		// The unregistered-number answer shows that the 11-digit number passed the local check and
		// reached the server.
		awaitToast("该手机号未注册");
	}

	@Test
	public void forgottenPasswordOfAnUnknownNumberIsRefused() throws Exception {
		ForgetPswdActivity screen = askForCode("13900000007");
		awaitToast("该手机号未注册");
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Fills every field, choosing the sex through its dialog, so that the form passes the local
	 * checks and the send click sends the request.
	 */
	private static RegisterApplyActivity fillApplication(String phone) {
		OldMineTests.start();
		RegisterApplyActivity apply = Robolectric.setupActivity(RegisterApplyActivity.class);
		type(apply, R.id.et_phone, phone);
		type(apply, R.id.et_name, "张三");
		apply.findViewById(R.id.ll_select_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnnan).performClick();
		type(apply, R.id.et_age, "30");
		type(apply, R.id.et_id, "410105199001011234");
		type(apply, R.id.et_work, "郑州某公司");
		type(apply, R.id.et_email, "zs@example.com");
		type(apply, R.id.et_address, "花园路12号");
		apply.findViewById(R.id.btn_send).performClick();
		return apply;
	}

	@Test
	public void sendsTheRegistrationApplication() throws Exception {
		RegisterApplyActivity apply = fillApplication("13900000008");
		// The confirmation dialog appears only after the answer arrives; its content must include
		// the phone number, which is also used as the assertion message.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
		assertTrue(content.getText().toString(), content.getText().toString().contains("13900000008"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(apply.isFinishing());
	}

	@Test
	public void aRegisteredNumberCannotApply() throws Exception {
		// 13800000001 is already registered, so the application is refused and the screen stays
		// open.
		RegisterApplyActivity apply = fillApplication("13800000001");
		awaitToast("该手机号已注册");
		assertFalse(apply.isFinishing());
	}
}
