package com.valvitec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.mainui.start.GuideActivity;
import com.valvitec.consumer.mainui.start.StartActivity;
import com.valvitec.integration.MyApplication;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionsActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/** Launch: permission, SDK init, update check against the stand-in, then the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private Activity launch() throws Exception {
		Intent launcher = Screens.launcherIntent();
		// Fails early if the manifest's launcher entry stops naming StartActivity.
		assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
		return Screens.open(launcher).get();
	}

	@Test
	public void firstLaunchChecksTheVersionAndOpensTheGuide() throws Exception {
		// Granted in advance, so the start screen skips the permission prompt and goes straight to
		// the update check.
		Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity start = launch();
		Intent next = Screens.awaitNext(start);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The guide is told by this extra which kind of pages to show.
		assertEquals("guidepagein", next.getStringExtra("pagetype"));
		assertTrue(start.isFinishing());
		// the answer's settings are kept: anonymous use allowed, update type 3 (newest), hotline
		assertEquals("1", AppConfig.getInstance().getType());
		assertEquals("3", AppConfig.getInstance().getApiKey());
		assertEquals("400-000-0000", AppConfig.getInstance().getPushToken());
	}

	@Test
	public void laterLaunchesGoStraightToTheMainScreen() throws Exception {
		// A stored start_firstuse of true sends the start screen to MainActivity instead of the
		// guide the first test gets.
		Screens.app().getSharedPreferences("ConsumerConfig", Context.MODE_PRIVATE).edit().putBoolean("start_firstuse", true).commit();
		Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent next = Screens.awaitNext(launch());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void tooOldAVersionMustUpdateFirst() throws Exception {
		// an installed version older than the server's lowest supported one (3.0.0)
		shadowOf(Screens.app().getPackageManager()).getInternalMutablePackageInfo(Screens.app().getPackageName()).versionName = "2.9.0";
		Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity start = launch();
		// Polls the looper for up to 20 s until the latest dialog shows this text, which must
		// match the app's string exactly.
		assertTrue(Screens.await(() -> Screens.dialogTexts().contains("版本更新")));
		assertTrue(Screens.dialogTexts().contains("发现新版本，请更新后使用"));
		// No screen follows, so the app stays blocked until the user updates.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void storagePermissionIsAskedFirst() throws Exception {
		Activity start = launch();
		ShadowActivity.IntentForResult ask = shadowOf(start).getNextStartedActivityForResult();
		// The for-result start is also recorded as an ordinary start. Popping it here keeps
		// awaitNext from returning the prompt's intent instead of the next screen.
		shadowOf(start).getNextStartedActivity();
		assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
		// The start screen matches this request code when the prompt's result comes back.
		assertEquals(10, ask.requestCode);
		Activity prompt = Screens.open(ask.intent).get();
		Screens.answerPermissionPrompt(prompt);
		// allowed: the prompt closes with "not OK" and the start screen goes on to the update check
		shadowOf(start).receiveResult(ask.intent, shadowOf(prompt).getResultCode(), null);
		Intent next = Screens.awaitNext(start);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aVolumeKeyLeavesThePermissionPromptOpen() throws Exception {
		Activity start = launch();
		ShadowActivity.IntentForResult ask = shadowOf(start).getNextStartedActivityForResult();
		Activity prompt = Screens.open(ask.intent).get();
		prompt.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Keys other than back must not close the prompt.
		assertFalse(prompt.isFinishing());
		// back still closes it, answering "denied"
		prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(prompt.isFinishing());
		// The result code the prompt sets when back closes it.
		assertEquals(-1, shadowOf(prompt).getResultCode());
	}

	@Test
	public void initSdksSetsUpVersionRequestsAndManagers() {
		((MyApplication) Screens.app()).initSdks();
		assertEquals("3.2.0", VersionInfo.getInstance().getVersionName());
		assertNotNull(ServiceManager.getInstance().getRequestQueue());
		assertNotNull(ConsumerFacade2.getInstance().getMapManager());
	}
}
