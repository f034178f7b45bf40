/*
 * Drives the old login screen and its register and forgotten-password branches under Robolectric,
 * checking what each user action leads to. Each test types into fields and clicks buttons, then
 * waits for the asynchronous answer before it checks the started activity, the stored user id, the
 * token and the login flag. The register and reset flows share two helpers. requestCode follows
 * the started intents from the login screen to the phone screen and then to the code screen.
 * resendCode runs the countdown down on the main looper clock and reads a fresh code from the
 * latest toast. Two tests call onFinish directly with a hand-built answer to reach branches that a
 * normal request does not produce.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitStarted;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitToast;
import static com.valvitec.consumer.ui.third.OldMineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Old login screen: log in, register and reset the password by SMS code (RegisterActivity, SettingPassActivitys). */
@RunWith(RobolectricTestRunner.class)
public class GuideLoginAcitivityTest {
	/**
	 * JUnit builds a new test object for each test method, so every test gets its own instance of
	 * this rule.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * OldMineTests.start runs before setupActivity, so the screen's create, start and resume
	 * happen after whatever state start prepares.
	 */
	private GuideLoginAcitivity open() {
		OldMineTests.start();
		return Robolectric.setupActivity(GuideLoginAcitivity.class);
	}

	@Test
	public void logsInAndOpensTheMainScreen() throws Exception {
		GuideLoginAcitivity login = open();
		type(login, R.id.et_login_userName, "13800000001");
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_login_ok).performClick();
		// The login answer arrives asynchronously, so the started activity and the saved session
		// values are only checked once the screen has begun finishing.
		await(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u1", MyApplication.getInstance().getStrValue("myuserid"));
		assertEquals("tk-u1", Constant.token);
		assertTrue(Constant.isLogin);
	}

	@Test
	public void wrongPasswordKeepsTheUserOut() throws Exception {
		GuideLoginAcitivity login = open();
		type(login, R.id.et_login_userName, "13800000001");
		type(login, R.id.et_login_password, "654321");
		login.findViewById(R.id.btn_login_ok).performClick();
		awaitToast("密码错误");
		assertFalse(login.isFinishing());
		assertFalse(Constant.isLogin);
	}

	@Test
	public void aNumberThatIsNoMobileIsRefusedBeforeAnyRequest() {
		GuideLoginAcitivity login = open();
		type(login, R.id.et_login_userName, "23800000001");
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_login_ok).performClick();
		// The toast is read right after the click, with no waiting, so it must come from a check
		// made synchronously before any request; the idle that follows drains posted work, so a
		// late finish would still fail the next assertion.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
	}

	/** An error page answered with a success status in place of the login answer: the screen says the login failed and stays. */
	@Test
	public void anErrorPageForALoginAnswerKeepsTheUserOut() {
		GuideLoginAcitivity login = open();
		// The arguments are a success flag of true, a non-JSON body, the request tag "login" and
		// 0; the screen must turn this into the failure toast and not into a login.
		login.onFinish(true, "<html><body>502 Bad Gateway</body></html>", "login", 0);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(Constant.isLogin);
	}

	/** Asks for a code on the phone screen the login screen opens (register or forgot password) and returns the code screen. */
	private SettingPassActivitys requestCode(GuideLoginAcitivity login, int link, String phone) throws Exception {
		login.findViewById(link).performClick();
		// The click only records the intent, so the phone screen is built from that intent and
		// keeps its extras, including fromFlag.
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterActivity phoneScreen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(phoneScreen, R.id.et_phone, phone);
		phoneScreen.findViewById(R.id.btn_send).performClick();
		// Only when the intent carries fromFlag 0, or no fromFlag at all (the default is 0), is a
		// confirmation answered before the code screen starts.
		if (intent.getIntExtra("fromFlag", 0) == 0)
			OldMineTests.confirm();
		Intent next = awaitStarted(phoneScreen);
		// The typed number must travel on as the "phone" extra, and the code screen is built from
		// that same intent.
		assertEquals(phone, next.getStringExtra("phone"));
		return Robolectric.buildActivity(SettingPassActivitys.class, next).setup().get();
	}

	/** The code can be sent again once the countdown has run out; the stand-in's SMS text carries it. */
	private String resendCode(SettingPassActivitys codeScreen) throws Exception {
		TextView time = (TextView) codeScreen.findViewById(R.id.tv_code_time);
		time.performClick();
		// While the countdown runs, a click must not request a code, so no toast may exist yet.
		assertNull(ShadowToast.getTextOfLatestToast());
		// The loop advances the clock one second at a time, for at most 130 steps, and stops as
		// soon as the label shows the resend text. For example, a 60-second validity ends after
		// about 60 steps; the assertion below fails if the text never appears.
		for (int i = 0; i < 130 && !"重新获取验证码".equals(time.getText().toString()); i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取验证码", time.getText().toString());
		time.performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The second click requests a new code. codeIn extracts it from the toast text so that the
		// test can type it back.
		return OldMineTests.codeIn(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registersWithTheSmsCodeAndIsLoggedIn() throws Exception {
		SettingPassActivitys codeScreen = requestCode(open(), R.id.tv_register, "13900000009");
		type(codeScreen, R.id.et_code, resendCode(codeScreen));
		type(codeScreen, R.id.et_zhece_input_password, "abc123");
		codeScreen.findViewById(R.id.btn_zhuce_ok).performClick();
		await(codeScreen::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13900000009", Constant.userinfo.getMobile());
		// Besides the mobile number in Constant.userinfo, registration stores the login-success
		// flag as "1".
		assertEquals("1", MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess));
	}

	@Test
	public void resetsTheForgottenPasswordAndLogsInWithIt() throws Exception {
		SettingPassActivitys codeScreen = requestCode(open(), R.id.tv_forget_pass, "13800000002");
		type(codeScreen, R.id.et_code, resendCode(codeScreen));
		type(codeScreen, R.id.et_zhece_input_password, "newpass1");
		codeScreen.findViewById(R.id.btn_zhuce_ok).performClick();
		// Constant.isXGMM turns "1" once the reset answer is handled. After that, the dialog's
		// tv_ok button must be pressed before the screen finishes and the user id for 13800000002
		// is stored.
		await(() -> "1".equals(Constant.isXGMM));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		await(codeScreen::isFinishing);
		assertEquals("u2", MyApplication.getInstance().getStrValue("myuserid"));
	}

	/** A resend answer with a validity of 0 seconds: the code can be asked for again at once, the countdown does not run below 0. */
	@Test
	public void aResendAnswerWithNoWaitUnlocksTheResendAtOnce() throws Exception {
		SettingPassActivitys codeScreen = requestCode(open(), R.id.tv_register, "13900000009");
		// The last argument, 2, selects the resend branch, and validitytime "0" leaves no time to
		// count down. After three simulated seconds the label must read the resend text rather
		// than a number below zero.
		codeScreen.onFinish(true, "{\"code\":1,\"msg\":\"验证码已发送\",\"validitytime\":\"0\"}", "", 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("重新获取验证码", ((TextView) codeScreen.findViewById(R.id.tv_code_time)).getText().toString());
	}

	@Test
	public void aWrongCodeRegistersNobody() throws Exception {
		SettingPassActivitys codeScreen = requestCode(open(), R.id.tv_register, "13900000009");
		// The fixed value "000000" is never requested through resendCode, so the server side
		// rejects it and the screen stays open.
		type(codeScreen, R.id.et_code, "000000");
		type(codeScreen, R.id.et_zhece_input_password, "abc123");
		codeScreen.findViewById(R.id.btn_zhuce_ok).performClick();
		awaitToast("验证码错误");
		assertFalse(codeScreen.isFinishing());
		assertFalse(Constant.isLogin);
	}
}
