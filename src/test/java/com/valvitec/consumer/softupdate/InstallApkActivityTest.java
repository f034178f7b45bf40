/*
 * InstallApkActivity is opened through open() with release notes HTML under "weburl" and an APK
 * path under "filename". With an existing file, "install now" starts an ACTION_VIEW of that file
 * as a package archive and finishes the screen. "Later" stores a time in ConsumerPrefs, and a path
 * that does not exist makes "install now" start nothing.
 */
package com.valvitec.consumer.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvitec.consumer.R;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.softupdate.ui.InstallApkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The install prompt for a downloaded update, opened with its release notes and APK file. */
@RunWith(RobolectricTestRunner.class)
public class InstallApkActivityTest {
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	private InstallApkActivity open(String apk) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallApkActivity.class)
				.putExtra("weburl", "<p>修复已知问题</p>").putExtra("filename", apk);
		// setup() takes the screen through create, start and resume so its buttons can be clicked.
		return Robolectric.buildActivity(InstallApkActivity.class, intent).setup().get();
	}

	@Test
	public void installNowHandsTheApkToTheInstaller() throws Exception {
		// An empty file is enough: the install path only needs the file to exist.
		File apk = dir.newFile("weizhi.apk");
		InstallApkActivity screen = open(apk.getPath());
		screen.findViewById(R.id.tv_install_now).performClick();

		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getPath(), install.getData().toString());
		// The screen finishes itself after handing the APK over.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void laterRemembersWhenAndAMissingFileInstallsNothing() {
		// Taken before the tap so the saved time can be checked against a lower bound.
		long before = System.currentTimeMillis();
		InstallApkActivity screen = open(new File(dir.getRoot(), "none.apk").getPath());
		screen.findViewById(R.id.tv_later).performClick();
		// Checked with >= rather than equality, since the clock moves between the two readings.
		assertTrue(ConsumerPrefs.getInstance().getUpgradeLaterTime() >= before);

		// A second screen on the same missing path, to check "install now" separately from
		// "later".
		screen = open(new File(dir.getRoot(), "none.apk").getPath());
		screen.findViewById(R.id.tv_install_now).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
