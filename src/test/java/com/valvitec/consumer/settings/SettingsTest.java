/*
 * Exercises the settings, feedback and about screens against the ApiStub rule, starting every test
 * from a signed-in user. Logout is checked for both values of the AppConfig type. With "1" it
 * opens LoginActivity; with "0" it finishes with RESULT_OK, also when the logout request has no
 * server to reach. Activities are built one at a time, so started intents are read from shadows
 * and results are handed between screens with receiveResult.
 */
package com.valvitec.consumer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.valvitec.updateversion.DownloadApkService;
import com.valvitec.shop.ApiConstants;
import com.valvitec.consumer.R;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.settings.ui.AboutWeizhiActivity;
import com.valvitec.consumer.settings.ui.FeedbackActivity;
import com.valvitec.consumer.settings.ui.SettingsActivity;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.UserProtocolActivity;
import com.valvitec.consumer.usermgr.UserTests;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (logout), feedback and about (agreement, update check), as Mine's settings entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		// Every test starts from a signed-in user, so logout has a session to end.
		UserTests.start();
		UserTests.signIn();
	}

	@Test
	public void logoutEndsTheSessionAndOpensLogin() throws Exception {
		// anonymouspermit as the start screen keeps it (seed: "1")
		AppConfig.getInstance().setType("1");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View quit = screen.findViewById(R.id.quit_btn);
		assertEquals(View.VISIBLE, quit.getVisibility());
		quit.performClick();
		UserTests.confirmDialog(); // 确定注销？

		// The logout finishes asynchronously, so the test waits for the started activity before
		// checking the session.
		UserTests.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertFalse(UserManager.getInstance().isLogin());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// getIntExtra falls back to 0, so a 1 shows that the screen set the flag.
		assertEquals(1, next.getIntExtra("fromflag", 0));
	}

	@Test
	public void withoutAnonymousUseLogoutReturnsToTheCaller() throws Exception {
		AppConfig.getInstance().setType("0");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		screen.findViewById(R.id.quit_btn).performClick();
		UserTests.confirmDialog();

		// With type "0" the screen closes and returns a result instead of opening the login.
		UserTests.await(() -> screen.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** The server can't be reached when logging out: the screen still signs out and returns to the caller, as after a logout. */
	@Test
	public void withoutAnonymousUseALogoutTheServerMissesStillReturnsToTheCaller() throws Exception {
		AppConfig.getInstance().setType("0");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		int closed;
		// Binding port 0 lets the system pick a free port; closing the socket leaves that port
		// with nothing listening.
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		// Both proxy port properties point at the closed port, so the logout request has no server
		// to reach.
		System.setProperty("http.proxyPort", String.valueOf(closed));
		System.setProperty("https.proxyPort", String.valueOf(closed));
		screen.findViewById(R.id.quit_btn).performClick();
		UserTests.confirmDialog();

		UserTests.await(() -> screen.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** Nobody recorded as signed in since the install (init finds no user id): a logout clears the token and throws nothing. */
	@Test
	public void logoutWithNoRecordedUserClearsTheToken() {
		// With the last user id cleared before init, the fresh UserManager has no recorded user,
		// which is the case under test.
		ConsumerPrefs.getInstance().setLastUserId("");
		UserManager fresh = new UserManager();
		fresh.init(RuntimeEnvironment.getApplication());
		fresh.clearLoginState();

		assertFalse(fresh.isLogin());
		// The shared ApiConstants.token is reset even though no user was recorded.
		assertEquals("", ApiConstants.token);
	}

	/** Signed out, 意见反馈 leads to the login; signing in there opens the feedback, which is sent and closes. */
	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		// Signing out first forces the feedback entry to go through the login.
		UserManager.getInstance().clearLoginState();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		// The Mine tab's views appear only after the tab loads, so the test waits for the settings
		// entry before clicking it.
		UserTests.await(() -> main.findViewById(R.id.mine_set_id) != null);
		main.findViewById(R.id.mine_set_id).performClick();
		// The settings screen is built from the intent that MainActivity recorded, as the app
		// would open it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.layoutFeedback).performClick();
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000001");
		((EditText) page.findViewById(R.id.et_password)).setText("123456");
		page.findViewById(R.id.btn_login).performClick();
		UserTests.await(() -> page.isFinishing());
		// Robolectric does not pass results between activities that were built separately, so the
		// login's result is handed to settings by hand. That result is what makes settings open
		// the feedback screen.
		shadowOf(settings).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
		View submit = screen.findViewById(R.id.title_option_layout);
		// The submit control stays unclickable until the content field has text.
		assertFalse(submit.isClickable());
		((EditText) screen.findViewById(R.id.feedback_content_et)).setText("希望增加夜间模式");
		assertTrue(submit.isClickable());
		submit.performClick();

		UserTests.await(() -> screen.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensTheAgreementAndSaysUpToDateWithoutNewVersion() {
		AppConfig.getInstance().setLoginState(4);
		AboutWeizhiActivity screen = Robolectric.buildActivity(AboutWeizhiActivity.class).setup().get();
		screen.findViewById(R.id.layoutAgreement).performClick();
		Intent agreement = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserProtocolActivity.class.getName(), agreement.getComponent().getClassName());
		UserProtocolActivity text = Robolectric.buildActivity(UserProtocolActivity.class, agreement).setup().get();
		// OldUi.row reads the text shown for that id. The assertion message prints that text on
		// failure, and the null check keeps a missing view from throwing.
		String shown = com.valvitec.consumer.ui.OldUi.row(text.getWindow().getDecorView(), R.id.tv_user_protocol);
		assertTrue(shown, shown != null && shown.startsWith("欢迎使用微众") && shown.contains("免责声明"));

		screen.findViewById(R.id.layoutUpdate).performClick();
		// With login state 4 the update check offers nothing newer and only shows this toast.
		assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOffersTheNewVersionAndStartsItsDownload() {
		// what the start screen keeps of a newer version (status 1): code, notes and download address
		AppConfig.getInstance().setLoginState(1);
		AppConfig.getInstance().setApiKey("320");
		AppConfig.getInstance().setServerUrl("修复已知问题，提升稳定性");
		AppConfig.getInstance().setSessionId("http://share.example/app-3.2.0.apk");
		AboutWeizhiActivity screen = Robolectric.buildActivity(AboutWeizhiActivity.class).setup().get();
		screen.findViewById(R.id.layoutUpdate).performClick();

		// The update dialog's message is the release notes stored in AppConfig.
		assertEquals("修复已知问题，提升稳定性", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
		// Confirming the dialog starts the download.
		UserTests.confirmDialog();
		Intent service;
		// Other services may have been started before the download service, so the loop drains the
		// queue until it finds DownloadApkService or reaches the end. A null means the download
		// never started and fails the next assertion.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !DownloadApkService.class.getName().equals(service.getComponent().getClassName()));
		assertNotNull(service);
		// The download address stored in AppConfig ends up in Constant.uri.
		assertEquals("http://share.example/app-3.2.0.apk", Constant.uri);
	}
}
