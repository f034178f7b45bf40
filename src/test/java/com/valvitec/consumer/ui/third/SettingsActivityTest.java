/*
 * Drives the old settings screens in Robolectric, each test first signed in with
 * OldMineTests.signIn while ApiStub answers the screens' requests. The open helper clicks a row,
 * checks which activity that click started and builds it from the captured intent, so the tests
 * walk from settings to about, feedback or the password screen the way a user does. Answers from
 * requests are waited for with await or awaitToast, which run the main looper until a condition
 * holds. Input the screen refuses by itself is checked straight after the click, followed by one
 * idle so that a posted finish would show in isFinishing.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitToast;
import static com.valvitec.consumer.ui.third.OldMineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valvitec.consumer.R;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old settings: about (version check, feedback) and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * A JUnit rule, so it wraps each test method; the logout test also calls its awaitAnswers.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/** Clicks the view and returns the screen the activity starts. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		// The click must start an activity synchronously, since the next line reads the started
		// intent without waiting.
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so a later open on
		// the same activity sees only what its own click starts; if nothing was started, next is
		// null and the following line ends the test with a NullPointerException rather than an
		// assertion message.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views exist and can be clicked as soon as it is returned.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void checksTheVersionAndSendsFeedback() throws Exception {
		OldMineTests.signIn();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		AboutActivity about = open(settings, R.id.rl_about, AboutActivity.class);
		about.findViewById(R.id.rl_check).performClick();
		// The version check answer arrives on the main looper, so the test waits for the
		// up-to-date toast instead of reading the latest toast once.
		awaitToast("当前版本已是最新版本");
		SuggestionActivity feedback = open(about, R.id.rl_suggest, SuggestionActivity.class);
		type(feedback, R.id.et_suggestion, "希望增加夜宵分类");
		feedback.findViewById(R.id.btn_Submit).performClick();
		// The success toast and the finish are awaited one after the other, which covers a finish
		// that is posted after the toast.
		awaitToast("反馈成功");
		await(feedback::isFinishing);
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		OldMineTests.signIn();
		SuggestionActivity feedback = Robolectric.setupActivity(SuggestionActivity.class);
		feedback.findViewById(R.id.btn_Submit).performClick();
		assertEquals("请输入意见反馈内容", ShadowToast.getTextOfLatestToast());
		// No await is needed because the empty-text toast is shown inside the click; this one idle
		// runs anything posted so that an unwanted finish would be caught.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(feedback.isFinishing());
	}

	/**
	 * Signs in, opens the password screen from settings, fills old, new and confirmation and
	 * submits without waiting, leaving each test to wait for an answer or check a local refusal.
	 */
	private UpdatePasswordActivity changePassword(String old, String fresh, String confirm) {
		OldMineTests.signIn();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		UpdatePasswordActivity screen = open(settings, R.id.rl_settting_updatePswd, UpdatePasswordActivity.class);
		type(screen, R.id.et_pwd, old);
		type(screen, R.id.et_Newpwd, fresh);
		type(screen, R.id.et_Confirmpwd, confirm);
		screen.findViewById(R.id.btn_submit).performClick();
		return screen;
	}

	@Test
	public void changesThePasswordAndLogsInWithTheNewOne() throws Exception {
		// 123456 is the password the signed-in user u1 logs in with elsewhere in these tests, so
		// the change is expected to succeed.
		UpdatePasswordActivity screen = changePassword("123456", "abc1234", "abc1234");
		awaitToast("密码修改成功");
		await(screen::isFinishing);

		// start() clears the login kept in Constant, so the login below has to use the new
		// password to succeed.
		OldMineTests.start();
		GuideLoginAcitivity login = Robolectric.setupActivity(GuideLoginAcitivity.class);
		type(login, R.id.et_login_userName, "13800000001");
		type(login, R.id.et_login_password, "abc1234");
		login.findViewById(R.id.btn_login_ok).performClick();
		// Success is read from Constant.isLogin, which start() had set to false.
		await(() -> Constant.isLogin);
	}

	@Test
	public void aWrongOldPasswordChangesNothing() throws Exception {
		UpdatePasswordActivity screen = changePassword("999999", "abc1234", "abc1234");
		awaitToast("旧密码错误");
		assertFalse(screen.isFinishing());
	}

	/** Logout from the old settings when the old main screen is no longer open: the user is still logged out. */
	@Test
	public void logsOutWhenTheOldMainScreenIsClosed() throws Exception {
		OldMineTests.signIn();
		// The old main screen is set up while signed in and then destroyed, so the logout below
		// happens with no main screen alive.
		org.robolectric.android.controller.ActivityController<com.valvitec.consumer.ui.MainActivity> main = Robolectric.buildActivity(com.valvitec.consumer.ui.MainActivity.class).setup();
		// the main screen has its answers before the user leaves it
		api.awaitAnswers();
		// awaitAnswers on the line above lets the main screen's requests finish before it goes
		// through pause, stop and destroy.
		main.pause().stop().destroy();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// In the old settings this click brings up a confirmation dialog; OldMineTests.confirm
		// presses its positive button.
		settings.findViewById(R.id.btnBack).performClick();
		OldMineTests.confirm();
		// The logout opens the old login screen, and the login flag kept in Constant is false
		// afterwards.
		assertEquals(GuideLoginAcitivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Constant.isLogin);
	}

	@Test
	public void aConfirmationThatDiffersIsRefused() {
		// The confirmation differs only in its last character, so the refusal comes from the
		// screen's own comparison, with no request made.
		UpdatePasswordActivity screen = changePassword("123456", "abc1234", "abc1235");
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
	}
}
