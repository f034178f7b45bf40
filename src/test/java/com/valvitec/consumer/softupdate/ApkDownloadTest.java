/*
 * DownloadApkService is started after Constant.uri is set to the address to fetch. For an http
 * address the test waits until the application records an activity start. It checks that start is
 * an ACTION_VIEW of the package-archive type for weizhi.apk in external storage, and that the file
 * opens as a zip holding AndroidManifest.xml. For an ftp address it expects the toast "下载路径错误" and
 * no activity start.
 */
package com.valvitec.consumer.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.cn.valvitec.updateversion.DownloadApkService;
import com.valvitec.consumer.usermgr.UserTests;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

/** The update download service: fetches the APK the about screen's dialog names, then hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void downloadsTheApkAndOpensTheInstaller() throws Exception {
		UserTests.start();
		// Set before the service starts, since the service is given no address in its start
		// intent.
		Constant.uri = "http://share.example/app-3.2.0.apk";
		// create() then startCommand with flags 0 and start id 1.
		Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);

		// peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
		// below.
		UserTests.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file is named weizhi.apk, not after the last segment of the address.
		File apk = new File(Environment.getExternalStorageDirectory(), "weizhi.apk");
		assertEquals("file://" + apk, install.getData().toString());
		// Opening it as a ZipFile shows a whole archive was written; try-with-resources closes the
		// file.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("AndroidManifest.xml") != null);
		}
	}

	@Test
	public void anAddressThatIsNotHttpIsRefused() {
		UserTests.start();
		Constant.uri = "ftp://share.example/app.apk";
		Robolectric.buildService(DownloadApkService.class).create().startCommand(0, 1);
		// The toast is read right after startCommand with no await, so the refusal happens during
		// the start call.
		assertEquals("下载路径错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
