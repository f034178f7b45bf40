/*
 * Each test sets the app's installed versionName with launchWithVersion, which then grants storage
 * write permission, opens the launcher intent and waits until the start screen has moved on and is
 * finishing. Then SettingsActivity and AboutWeizhiActivity are built to read what that start kept.
 * An older version shows "发现新版本" in settings and a dialog from the about screen's update row. The
 * newest version shows "v" plus the version and a toast.
 */
package com.valvitec.consumer.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.settings.ui.AboutWeizhiActivity;
import com.valvitec.consumer.settings.ui.SettingsActivity;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the start screen's update check keeps is what settings and about show (status written by SoftUpdateChecker). */
@RunWith(RobolectricTestRunner.class)
public class UpdateStatusTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private void launchWithVersion(String versionName) throws Exception {
		// Sets the versionName in Robolectric's package info for this app, so the start screen
		// reads it as the installed version.
		shadowOf(Screens.app().getPackageManager()).getInternalMutablePackageInfo(Screens.app().getPackageName()).versionName = versionName;
		// Granted before the start screen opens.
		Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity start = Screens.open(Screens.launcherIntent()).get();
		// awaitNext waits until the start screen has launched its next screen.
		Screens.awaitNext(start);
		assertTrue(start.isFinishing());
	}

	@Test
	public void anOlderVersionIsOfferedInSettingsAndAbout() throws Exception {
		// 3.1.0: older than the server's 3.2.0, newer than its lowest supported 3.0.0
		launchWithVersion("3.1.0");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Settings shows "发现新版本" instead of the version number when a newer version is known.
		assertEquals("发现新版本", ((TextView) settings.findViewById(R.id.settings_version_tv)).getText().toString());

		AboutWeizhiActivity about = Robolectric.buildActivity(AboutWeizhiActivity.class).setup().get();
		about.findViewById(R.id.layoutUpdate).performClick();
		// For an older version, tapping update in about shows a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theNewestVersionIsShownAsUpToDate() throws Exception {
		launchWithVersion("3.2.0");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Up to date: the text is "v" followed by the installed versionName.
		assertEquals("v3.2.0", ((TextView) settings.findViewById(R.id.settings_version_tv)).getText().toString());

		AboutWeizhiActivity about = Robolectric.buildActivity(AboutWeizhiActivity.class).setup().get();
		about.findViewById(R.id.layoutUpdate).performClick();
		// Up to date: tapping update only shows a toast, with no dialog.
		assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
